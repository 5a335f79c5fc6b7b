// Stand-in for ExoPlayer's DeviceInfo: only passed to listener methods.
package com.google.android.exoplayer2;

public final class DeviceInfo {
}
