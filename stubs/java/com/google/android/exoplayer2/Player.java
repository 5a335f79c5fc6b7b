// Stand-in for ExoPlayer's Player: only its Listener (every callback defaults to doing nothing), PositionInfo and Commands.
package com.google.android.exoplayer2;

import java.util.List;

import metadata.StreamMetadata;
import text.CaptionGroup;
import video.VideoDimensions;

public interface Player {
    /** Stand-in for ExoPlayer's Player.PositionInfo: only passed to listener methods. */
    final class PositionInfo {
    }

    /** Stand-in for ExoPlayer's Player.Commands: only passed to listener methods. */
    final class Commands {
    }

    interface Listener {
        default void onPlaybackStateChanged(int state) {}

        default void onPlayerError(PlaybackException error) {}

        default void onPlayerErrorChanged(PlaybackException error) {}

        default void onPositionDiscontinuity(int reason, PositionInfo oldPos, PositionInfo newPos) {}

        default void onDeviceVolumeChanged(int volume, boolean muted) {}

        default void onMetadata(StreamMetadata metadata) {}

        default void onVideoSizeChanged(VideoDimensions size) {}

        default void onMediaMetadataChanged(MediaMetadata metadata) {}

        default void onAvailableCommandsChanged(Commands commands) {}

        default void onIsLoadingChanged(boolean isLoading) {}

        default void onAudioSessionIdChanged(int id) {}

        default void onPlaybackParametersChanged(PlaybackParameters params) {}

        default void onRepeatModeChanged(int repeatMode) {}

        default void onTimelineChanged(Timeline timeline, int reason) {}

        default void onIsPlayingChanged(boolean isPlaying) {}

        default void onSurfaceSizeChanged(int width, int height) {}

        default void onPlaybackSuppressionReasonChanged(int reason) {}

        default void onDeviceInfoChanged(DeviceInfo info) {}

        default void onTracksChanged(Tracks tracks) {}

        default void onShuffleModeEnabledChanged(boolean enabled) {}

        /**
         * Takes no arguments in this stub, whereas ExoPlayer's onEvents receives the Player and
         * its Events.
         */
        default void onEvents() {}

        default void onCues(CaptionGroup cues) {}

        default void onSkipSilenceEnabledChanged(boolean enabled) {}

        default void onCues(List cues) {}

        /**
         * The reason comes first and playWhenReady second here; ExoPlayer's onPlayWhenReadyChanged
         * takes the boolean first and the reason second.
         */
        default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {}
    }
}
