// Stand-in for ExoPlayer's Player.Commands: only passed to listener methods.
package media;

public final class CommandSet {
}
