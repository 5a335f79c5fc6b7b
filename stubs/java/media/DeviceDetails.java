// Stand-in for ExoPlayer's DeviceInfo: only passed to listener methods.
package media;

public final class DeviceDetails {
}
