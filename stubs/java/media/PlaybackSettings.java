// Stand-in for ExoPlayer's PlaybackParameters: only passed to listener methods.
package media;

public final class PlaybackSettings {
}
