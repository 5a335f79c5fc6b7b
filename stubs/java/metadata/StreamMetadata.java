// Stand-in for ExoPlayer's Metadata: only passed to listener methods.
package metadata;

public final class StreamMetadata {
}
