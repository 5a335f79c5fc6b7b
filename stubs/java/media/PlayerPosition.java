// Stand-in for ExoPlayer's Player.PositionInfo: only passed to listener methods.
package media;

public final class PlayerPosition {
}
