// Stand-in for ExoPlayer's MediaMetadata: only passed to listener methods.
package com.google.android.exoplayer2;

public final class MediaMetadata {
}
