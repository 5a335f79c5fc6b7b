// Stand-in for ExoPlayer's VideoSize: only passed to listener methods.
package video;

public final class VideoDimensions {
}
