// Stand-in for ExoPlayer's CueGroup: only passed to listener methods.
package text;

public final class CaptionGroup {
}
