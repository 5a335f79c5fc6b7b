// Stand-in for ExoPlayer's Tracks: only passed to listener methods.
package media;

public final class TrackSet {
}
