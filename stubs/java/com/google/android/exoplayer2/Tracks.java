// Stand-in for ExoPlayer's Tracks: only passed to listener methods.
package com.google.android.exoplayer2;

public final class Tracks {
}
