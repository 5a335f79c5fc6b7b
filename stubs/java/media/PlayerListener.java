// Stand-in for ExoPlayer's Player.Listener: every callback defaults to doing nothing.
package media;

import java.util.List;

import metadata.StreamMetadata;
import text.CaptionGroup;
import video.VideoDimensions;

public interface PlayerListener {
    default void onPlaybackStateChanged(int state) {}

    default void onPlayerError(PlayerError error) {}

    default void onPlayerErrorChanged(PlayerError error) {}

    default void onPositionDiscontinuity(int reason, PlayerPosition oldPos, PlayerPosition newPos) {}

    default void onDeviceVolumeChanged(int volume, boolean muted) {}

    default void onMetadata(StreamMetadata metadata) {}

    default void onVideoSizeChanged(VideoDimensions size) {}

    default void onMediaMetadataChanged(MediaInfo metadata) {}

    default void onAvailableCommandsChanged(CommandSet commands) {}

    default void onIsLoadingChanged(boolean isLoading) {}

    default void onAudioSessionIdChanged(int id) {}

    default void onPlaybackParametersChanged(PlaybackSettings params) {}

    default void onRepeatModeChanged(int repeatMode) {}

    default void onTimelineChanged(MediaTimeline timeline, int reason) {}

    default void onIsPlayingChanged(boolean isPlaying) {}

    default void onSurfaceSizeChanged(int width, int height) {}

    default void onPlaybackSuppressionReasonChanged(int reason) {}

    default void onDeviceInfoChanged(DeviceDetails info) {}

    default void onTracksChanged(TrackSet tracks) {}

    default void onShuffleModeEnabledChanged(boolean enabled) {}

    default void onEvents() {}

    default void onCues(CaptionGroup cues) {}

    default void onSkipSilenceEnabledChanged(boolean enabled) {}

    default void onCueListChanged(List cues) {}

    default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {}
}
