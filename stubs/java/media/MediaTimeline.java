// Stand-in for ExoPlayer's Timeline: only passed to listener methods.
package media;

public final class MediaTimeline {
}
