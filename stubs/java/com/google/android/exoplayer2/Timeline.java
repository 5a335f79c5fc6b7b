// Stand-in for ExoPlayer's Timeline: only passed to listener methods.
package com.google.android.exoplayer2;

public final class Timeline {
}
