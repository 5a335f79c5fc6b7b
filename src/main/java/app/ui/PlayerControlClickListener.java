/*
 * Handles taps on the mvs player's controls, with the action fixed by the mode given to the
 * constructor. Mode 0 shows or hides the top and bottom bars, 1 closes the screen, 2 and 3 skip
 * back or forward 30 seconds, 4 switches between play and pause, and any other mode toggles mute.
 * Every mode except 0 first reports the tap through AppPrefs.onInteraction. The seek and play
 * actions do nothing more when exoPlayer is null, and mute does nothing more when audioManager is
 * null.
 */
package app.ui;

import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;

import com.velnoren.R;
import com.velnoren.player_mvs;

import com.google.android.exoplayer2.ExoPlayer;
import util.AppPrefs;

/** Click listeners for the player_mvs controls: toggling the control bars, closing, 30-second skips, play/pause and mute. */
public final class PlayerControlClickListener implements View.OnClickListener {
    public final int mode;
    public final player_mvs target;

    public PlayerControlClickListener(player_mvs pv, int mode) {
        this.mode = mode;
        this.target = pv;
    }

    @Override
    public final void onClick(View view) {
        player_mvs pv = this.target;
        switch (mode) { case 0: {
                // controlsVisible is a one-element array on the screen that PlayerKeyListener also
                // writes, so both input paths read and set the same flag.
                boolean[] isPlaybackActive = pv.controlsVisible;
                if (isPlaybackActive[0]) {
                    AppPrefs.hideView(pv.topBar);
                    AppPrefs.hideView(pv.bottomBar);
                } else {
                    AppPrefs.showView(pv.topBar);
                    AppPrefs.showView(pv.bottomBar);
                }
                boolean[] isPlaybackActive2 = pv.controlsVisible;
                // The flag is flipped after the views change, so it records the state just
                // applied.
                isPlaybackActive2[0] = !isPlaybackActive2[0];
            }
            return;
            case 1: {
                AppPrefs.onInteraction(pv);
                pv.finish();
                return;
            }
            case 2: {
                AppPrefs.onInteraction(pv);
                if (pv.exoPlayer != null) {
                    long currentTime = pv.exoPlayer.getCurrentPosition();
                    // Clamped at zero: at 12000 ms, 12000 - 30000 = -18000, so playback seeks to
                    // the start.
                    long seekTo = currentTime - 30000;
                    if (seekTo < 0) {
                        seekTo = 0;
                    }
                    pv.exoPlayer.seekTo(5, seekTo);
                }
                return;
            }
            case 3: {
                AppPrefs.onInteraction(pv);
                if (pv.exoPlayer != null) {
                    long currentTime = pv.exoPlayer.getCurrentPosition();
                    long seekTo = currentTime + 30000;
                    long duration = pv.exoPlayer.getDuration();
                    // Capped at the duration: at 50000 ms into a 70000 ms item, 80000 becomes
                    // 70000.
                    if (seekTo > duration) {
                        seekTo = duration;
                    }
                    pv.exoPlayer.seekTo(5, seekTo);
                }
                return;
            }
            case 4: {
                AppPrefs.onInteraction(pv);
                if (pv.exoPlayer != null) {
                    if (pv.exoPlayer.isPlaying()) {
                        // pause: clear play-when-ready for the current playback state
                        ExoPlayer engine = pv.exoPlayer;
                        engine.verifyThread();
                        int playbackState = engine.getPlaybackState();
                        // Pauses by passing the focus manager's result for the current playback
                        // state together with false as the new play-when-ready value. The icon
                        // then shows play, the action the next tap will take.
                        engine.updatePlayWhenReady(engine.focusManager.updateFocus(playbackState, false), 1, false);
                        pv.playButton.setImageResource(R.drawable.ic_play);
                    } else {
                        pv.exoPlayer.play();
                        pv.playButton.setImageResource(R.drawable.ic_pause);
                    }
                }
                return;
            }
            default: {
                ImageView v = pv.muteButton;
                AppPrefs.onInteraction(pv);
                if (pv.audioManager != null) {
                    if (pv.isMuted) {
                        // savedVolume holds the music-stream volume captured when muting, and a
                        // negative value sends unmuting to the stream maximum instead. For
                        // example, muting at volume 7 stores 7, and unmuting sets 7 again.
                        if (pv.savedVolume >= 0) {
                            pv.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, pv.savedVolume, 0);
                        } else {
                            pv.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, pv.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                        }
                        v.setImageResource(R.drawable.ic_volume_on);
                    } else {
                        pv.savedVolume = pv.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        pv.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                        v.setImageResource(R.drawable.ic_volume_off);
                    }
                    // Flipped only inside the audioManager check, so isMuted and the icon stay as
                    // they were when there is no audio manager.
                    pv.isMuted = !pv.isMuted;
                }
            }
        }
    }
}
