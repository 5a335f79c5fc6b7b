/*
 * Reacts to player events for one of three screens chosen by mode: 0 casts target to player, 1 to
 * player_mvs, and any other value to player_portrait, so a target of another type makes the cast
 * throw. Playback-state changes drive the buffering, live, offline and restarting indicators on
 * each screen. On the player and portrait screens, reaching the ready state sets a flag
 * (retryCount or playbackIndex). A later end or error then either restarts playback or shows the
 * offline view, depending on that flag. On the mvs screen an error closes the activity.
 */
package app.ui;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import base.HostActivity;
import com.velnoren.MainActivity;
import com.velnoren.player;
import com.velnoren.player_mvs;
import com.velnoren.player_portrait;
import core.DelayedTask;
import metadata.StreamMetadata;
import text.CaptionGroup;
import video.VideoDimensions;

import java.util.List;

/** Player listener shared by the three player screens; only playback-state changes and errors are handled. */
public final class PlayerEventListener implements Player.Listener {
    /**
     * Picks both the type target is cast to and the branch each handled callback takes; it is
     * fixed at construction.
     */
    public final int mode;
    /**
     * Stored as the common HostActivity type and cast to the concrete screen inside each handler.
     */
    public final HostActivity target;

    public PlayerEventListener(HostActivity pv, int mode) {
        this.mode = mode;
        this.target = pv;
    }

    private final void shuffleModeChangedForPortrait(boolean value) {}

    private final void deviceInfoChangedForPlayer(DeviceInfo info) {}

    private final void skipSilenceChangedForPlayer(boolean value) {}

    private final void skipSilenceChangedForMvs(boolean value) {}

    private final void skipSilenceChangedForPortrait(boolean value) {}

    private final void deviceInfoChangedForMvs(DeviceInfo info) {}

    private final void surfaceSizeChangedForPlayer(int width, int height) {}

    private final void deviceInfoChangedForPortrait(DeviceInfo info) {}

    private final void surfaceSizeChangedForMvs(int width, int height) {}

    private final void surfaceSizeChangedForPortrait(int width, int height) {}

    private final void suppressionReasonChangedForPlayer(int reason) {}

    private final void suppressionReasonChangedForMvs(int reason) {}

    private final void suppressionReasonChangedForPortrait(int reason) {}

    private final void tracksChangedForPlayer(Tracks tracks) {}

    private final void isLoadingChangedForPlayer(boolean value) {}

    private final void tracksChangedForMvs(Tracks tracks) {}

    private final void isLoadingChangedForMvs(boolean value) {}

    private final void tracksChangedForPortrait(Tracks tracks) {}

    private final void isLoadingChangedForPortrait(boolean value) {}

    private final void videoSizeChangedForPlayer(VideoDimensions size) {}

    private final void isPlayingChangedForPlayer(boolean value) {}

    private final void videoSizeChangedForMvs(VideoDimensions size) {}

    private final void isPlayingChangedForMvs(boolean value) {}

    private final void videoSizeChangedForPortrait(VideoDimensions size) {}

    private final void isPlayingChangedForPortrait(boolean value) {}

    private final void timelineChangedForPlayer(Timeline timeline, int reason) {}

    private final void timelineChangedForMvs(Timeline timeline, int reason) {}

    private final void timelineChangedForPortrait(Timeline timeline, int reason) {}

    private final void mediaMetadataChangedForPlayer(MediaMetadata metadata) {}

    private final void mediaMetadataChangedForMvs(MediaMetadata metadata) {}

    private final void mediaMetadataChangedForPortrait(MediaMetadata metadata) {}

    private final void cuesChangedForPlayer(CaptionGroup cues) {}

    private final void cuesChangedForMvs(CaptionGroup cues) {}

    private final void cuesChangedForPortrait(CaptionGroup cues) {}

    private final void deviceVolumeChangedForPlayer(int volume, boolean value) {}

    private final void deviceVolumeChangedForMvs(int volume, boolean value) {}

    private final void availableCommandsChangedForPlayer(Player.Commands commands) {}

    private final void deviceVolumeChangedForPortrait(int volume, boolean value) {}

    private final void playbackParametersChangedForPlayer(PlaybackParameters params) {}

    private final void playbackParametersChangedForMvs(PlaybackParameters params) {}

    private final void availableCommandsChangedForMvs(Player.Commands commands) {}

    private final void playbackParametersChangedForPortrait(PlaybackParameters params) {}

    private final void audioSessionIdChangedForPlayer(int id) {}

    private final void availableCommandsChangedForPortrait(Player.Commands commands) {}

    private final void audioSessionIdChangedForMvs(int id) {}

    private final void metadataReceivedForPlayer(StreamMetadata metadata) {}

    private final void audioSessionIdChangedForPortrait(int id) {}

    private final void cueListChangedForPlayer(List list) {}

    private final void playerErrorChangedForPlayer(PlaybackException error) {}

    private final void playerErrorChangedForMvs(PlaybackException error) {}

    private final void playerErrorChangedForPortrait(PlaybackException error) {}

    private final void metadataReceivedForMvs(StreamMetadata metadata) {}

    private final void playWhenReadyChangedForPlayer(int reason, boolean value) {}

    private final void playWhenReadyChangedForMvs(int reason, boolean value) {}

    private final void playWhenReadyChangedForPortrait(int reason, boolean value) {}

    private final void positionDiscontinuityForPlayer(int reason, Player.PositionInfo oldPos, Player.PositionInfo newPos) {}

    private final void positionDiscontinuityForMvs(int reason, Player.PositionInfo oldPos, Player.PositionInfo newPos) {}

    private final void positionDiscontinuityForPortrait(int reason, Player.PositionInfo oldPos, Player.PositionInfo newPos) {}

    private final void eventsForPlayer() {}

    private final void eventsForMvs() {}

    private final void cueListChangedForMvs(List list) {}

    private final void eventsForPortrait() {}

    private final void repeatModeChangedForPlayer(int repeatMode) {}

    private final void metadataReceivedForPortrait(StreamMetadata metadata) {}

    private final void repeatModeChangedForMvs(int repeatMode) {}

    private final void repeatModeChangedForPortrait(int repeatMode) {}

    private final void cueListChangedForPortrait(List list) {}

    private final void shuffleModeChangedForPlayer(boolean value) {}

    private final void shuffleModeChangedForMvs(boolean value) {}

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
        int mode = this.mode;
    }

    @Override
    public final void onPositionDiscontinuity(int reason, Player.PositionInfo oldPos, Player.PositionInfo newPos) {
        int mode = this.mode;
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean value) {
        int mode = this.mode;
    }

    @Override
    public final void onMetadata(StreamMetadata metadata) {
        int mode = this.mode;
    }

    @Override
    public final void onVideoSizeChanged(VideoDimensions size) {
        int mode = this.mode;
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata metadata) {
        int mode = this.mode;
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        int mode = this.mode;
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoadingValue) {
        int mode = this.mode;
    }

    @Override
    public final void onAudioSessionIdChanged(int id) {
        int mode = this.mode;
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters de) {
        int mode = this.mode;
    }

    /**
     * Each screen reacts to states 2, 3 and 4 by value, and any other state passes through the
     * inner switch with no change. Every branch sits in a try block with an empty catch. An
     * exception partway through leaves the views already changed as they are, skips the remaining
     * steps, and is never passed back to the player.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        switch (mode) { case 0: {
                player pv = (player) target;
                switch (state) {
                    // Buffering view: the label reads Buffering..., title and loading bar are
                    // shown, the subtitle is removed with GONE, and the buffer bar animates as
                    // indeterminate at progress 100.
                    case 2: {
                        try {
                                pv.elapsedView.setText("Buffering...");
                                pv.titleView.setVisibility(View.VISIBLE);
                                pv.loadingBar.setVisibility(View.VISIBLE);
                                pv.subtitleView.setVisibility(View.GONE);
                                pv.bufferBar.setIndeterminate(true);
                                pv.bufferBar.setProgress(100);
                        } catch (Exception e) {

                        }
                        break;
                    }
                    // Ready hides title and loading bar with INVISIBLE, which keeps their layout
                    // space, unlike the GONE used on the mvs screen.
                    case 3: {
                        try {
                            pv.titleView.setVisibility(View.INVISIBLE);
                            pv.loadingBar.setVisibility(View.INVISIBLE);
                            pv.subtitleView.setVisibility(View.GONE);
                            // Turning off indeterminate mode at progress 100 leaves a full, still
                            // bar under the LIVE label.
                            pv.bufferBar.setIndeterminate(false);
                            pv.bufferBar.setProgress(100);
                            pv.elapsedView.setText("LIVE");
                            // A value of 1 means the next end (state 4) or error restarts playback
                            // instead of showing the offline view.
                            pv.retryCount = 1;
                            // Each entry into the ready state posts a new PlayerTask with mode 1
                            // to the main looper, to run 500 ms later.
                            new Handler(Looper.getMainLooper()).postDelayed(new PlayerTask(pv, 1), 500);
                        } catch (Exception e) {

                        }
                        break;
                    }
                    case 4: {
                        try {
                                // retryCount is a boxed Integer, so a null value makes intValue
                                // throw and the empty catch leaves the screen unchanged. Zero
                                // selects the offline view with the buffer bar emptied to 0.
                                if (pv.retryCount.intValue() == 0) {
                                    pv.elapsedView.setText("Offline");
                                    pv.titleView.setVisibility(View.GONE);
                                    pv.loadingBar.setVisibility(View.GONE);
                                    pv.subtitleView.setVisibility(View.VISIBLE);
                                    pv.bufferBar.setIndeterminate(false);
                                    pv.bufferBar.setProgress(0);
                                } else {
                                    // A nonzero retryCount shows Restarting... with the buffering
                                    // indicators before playback is started again.
                                    pv.elapsedView.setText("Restarting...");
                                    pv.titleView.setVisibility(View.VISIBLE);
                                    pv.loadingBar.setVisibility(View.VISIBLE);
                                    pv.subtitleView.setVisibility(View.GONE);
                                    pv.bufferBar.setIndeterminate(true);
                                    pv.bufferBar.setProgress(100);
                                    // Restarts the current item from position 0, then prepares and
                                    // plays again. A later buffering or ready state replaces the
                                    // restarting indicators.
                                    pv.exoPlayer.seekTo(5, 0);
                                    pv.exoPlayer.prepare();
                                    pv.exoPlayer.play();
                                }
                        } catch (Exception e) {

                        }
                        break;
                    }
                }
                return;
            }
            // The mvs screen changes views only for states 2 and 3; state 4 leaves its views as
            // they are.
            case 1: {
                player_mvs pv = (player_mvs) target;
                switch (state) {
                    case 2: {
                        try {
                            // Buffering shows the title, status and loading views; unlike the
                            // other screens, no text or progress bar is set.
                            pv.titleView.setVisibility(View.VISIBLE);
                            pv.statusView.setVisibility(View.VISIBLE);
                            pv.loadingBar.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                        }
                        break;
                    }
                    case 3: {
                        try {
                            // Ready removes all three views with GONE, so they also give up their
                            // layout space.
                            pv.titleView.setVisibility(View.GONE);
                            pv.statusView.setVisibility(View.GONE);
                            pv.loadingBar.setVisibility(View.GONE);
                            // Resize mode 3 is applied again each time the player reaches the
                            // ready state.
                            pv.playerView.setResizeMode(3);
                            // The delayed task is scheduled only when hiddenFlag and falseValue
                            // are both false. new Handler() binds to the looper of the thread
                            // delivering this callback, and the task runs 2000 ms later with this
                            // listener as its argument.
                            if (!pv.hiddenFlag && !pv.falseValue) {
                                new Handler().postDelayed(new DelayedTask(12, this), 2000);
                            }
                        } catch (Exception e) {

                        }
                        break;
                    }
                }
                return;
            }
            default: {
                // The portrait screen uses the same indicator steps as the player screen with
                // statusText, titleText and infoText in place of elapsedView, titleView and
                // subtitleView.
                player_portrait pv = (player_portrait) target;
                switch (state) {
                    case 2: {
                        try {
                                pv.statusText.setText("Buffering...");
                                pv.titleText.setVisibility(View.VISIBLE);
                                pv.loadingBar.setVisibility(View.VISIBLE);
                                pv.infoText.setVisibility(View.GONE);
                                pv.bufferBar.setIndeterminate(true);
                                pv.bufferBar.setProgress(100);
                        } catch (Exception e) {

                        }
                        break;
                    }
                    case 3: {
                        try {
                            // Unlike the player screen, the ready branch here posts no delayed
                            // task; it only updates the views and sets playbackIndex.
                            pv.titleText.setVisibility(View.INVISIBLE);
                            pv.loadingBar.setVisibility(View.INVISIBLE);
                            pv.infoText.setVisibility(View.GONE);
                            pv.bufferBar.setIndeterminate(false);
                            pv.bufferBar.setProgress(100);
                            pv.statusText.setText("LIVE");
                            // Like retryCount on the player screen, playbackIndex 1 arms a restart
                            // for the next end or error on the portrait screen.
                            pv.playbackIndex = 1;
                        } catch (Exception e) {

                        }
                        break;
                    }
                    case 4: {
                        try {
                                // playbackIndex 0 means no restart is armed; equals(0) compares
                                // against a boxed Integer.
                                if (pv.playbackIndex.equals(0)) {
                                    // Offline view: title and loading bar removed with GONE, info
                                    // text shown, buffer bar determinate and emptied to 0.
                                    pv.statusText.setText("Offline");
                                    pv.titleText.setVisibility(View.GONE);
                                    pv.loadingBar.setVisibility(View.GONE);
                                    pv.infoText.setVisibility(View.VISIBLE);
                                    pv.bufferBar.setIndeterminate(false);
                                    pv.bufferBar.setProgress(0);
                                } else {
                                    pv.statusText.setText("Restarting...");
                                    pv.titleText.setVisibility(View.VISIBLE);
                                    pv.loadingBar.setVisibility(View.VISIBLE);
                                    pv.infoText.setVisibility(View.GONE);
                                    pv.bufferBar.setIndeterminate(true);
                                    pv.bufferBar.setProgress(100);
                                    // The portrait screen restarts by reloading streamUrl with
                                    // the token from MainActivity appended as a query parameter.
                                    pv.loadStream(pv.streamUrl + "?token=" + MainActivity.authToken);
                                }
                        } catch (Exception e) {

                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        int mode = this.mode;
    }

    /**
     * Errors use the same choice as the ended state on the player and portrait screens, but the
     * label shows error.getMessage() instead of Offline. The mvs screen has no retry path.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        switch (mode) { case 0: {
                player pv = (player) target;
                try {
                    // Zero means no restart is set, so the error's message replaces the elapsed
                    // label and the offline indicators appear. Any other value restarts exactly as
                    // the ended branch does.
                    if (pv.retryCount.intValue() == 0) {
                        pv.elapsedView.setText(error.getMessage());
                        pv.titleView.setVisibility(View.GONE);
                        pv.loadingBar.setVisibility(View.GONE);
                        pv.subtitleView.setVisibility(View.VISIBLE);
                        pv.bufferBar.setIndeterminate(false);
                        pv.bufferBar.setProgress(0);
                    } else {
                        // The restarting indicators are set before the player calls, so they stay
                        // visible even if seekTo, prepare or play throws into the empty catch.
                        pv.elapsedView.setText("Restarting...");
                        pv.titleView.setVisibility(View.VISIBLE);
                        pv.loadingBar.setVisibility(View.VISIBLE);
                        pv.subtitleView.setVisibility(View.GONE);
                        pv.bufferBar.setIndeterminate(true);
                        pv.bufferBar.setProgress(100);
                        pv.exoPlayer.seekTo(5, 0);
                        pv.exoPlayer.prepare();
                        pv.exoPlayer.play();
                    }
                } catch (Exception e) {

                }
                return;
            }
            case 1: {
                // This branch has no try block: a short toast is shown, then the activity
                // finishes, and any exception here reaches the caller.
                Activity pv = (player_mvs) target;
                Toast.makeText(pv, "Streaming failed. Please try again.", Toast.LENGTH_SHORT).show();
                pv.finish();
                return;
            }
            default: {
                player_portrait pv = (player_portrait) target;
                try {
                    // Same check as the ended branch: 0 shows the error message with the offline
                    // indicators, any other value shows Restarting... and reloads.
                    if (pv.playbackIndex.equals(0)) {
                        pv.statusText.setText(error.getMessage());
                        pv.titleText.setVisibility(View.GONE);
                        pv.loadingBar.setVisibility(View.GONE);
                        pv.infoText.setVisibility(View.VISIBLE);
                        pv.bufferBar.setIndeterminate(false);
                        pv.bufferBar.setProgress(0);
                    } else {
                        pv.statusText.setText("Restarting...");
                        pv.titleText.setVisibility(View.VISIBLE);
                        pv.loadingBar.setVisibility(View.VISIBLE);
                        pv.infoText.setVisibility(View.GONE);
                        pv.bufferBar.setIndeterminate(true);
                        pv.bufferBar.setProgress(100);
                        // Reloads with the same URL and token as the ended branch, so an error and
                        // an ended stream recover the same way.
                        pv.loadStream(pv.streamUrl + "?token=" + MainActivity.authToken);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        int mode = this.mode;
    }

    @Override
    public final void onIsPlayingChanged(boolean value) {
        int mode = this.mode;
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        int mode = this.mode;
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        int mode = this.mode;
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo info) {
        int mode = this.mode;
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        int mode = this.mode;
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean value) {
        int mode = this.mode;
    }

    @Override
    public final void onEvents() {
        int mode = this.mode;
    }

    @Override
    public final void onCues(CaptionGroup cues) {
        int mode = this.mode;
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean value) {
        int mode = this.mode;
    }

    @Override
    public final void onCues(List list) {
        int mode = this.mode;
    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean value) {
        int mode = this.mode;
    }
}
