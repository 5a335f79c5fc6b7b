// Stand-in for ExoPlayer's MediaMetadata: only passed to listener methods.
package media;

public final class MediaInfo {
}
