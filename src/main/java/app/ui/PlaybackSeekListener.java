/*
 * Keeps the player's position in step with a seek bar whose progress runs from 0 to 100 as a share
 * of the media duration. While a finger is down, the periodic progress updater is taken off the
 * player's handler so it cannot move the thumb being dragged. When the touch ends, a new updater
 * is posted.
 */
package app.ui;

import android.widget.SeekBar;

import app.tasks.DispatchRunnable;
import com.velnoren.player_mvs;

/** Seek bar listener that seeks the player while the user drags and stops progress updates meanwhile. */
public final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final player_mvs player;

    public PlaybackSeekListener(player_mvs player) {
        this.player = player;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        player_mvs pv;
        pv = player;
        // Only user drags seek. Progress set by code arrives with fromTouch false and is ignored,
        // and a duration of zero or less skips the seek.
        if (fromTouch && pv.exoPlayer != null) {
            long duration = pv.exoPlayer.getDuration();
            if (duration > 0) {
                // Multiplying before dividing keeps precision: progress 40 on a 600000 ms item
                // gives 600000 * 40 / 100 = 240000 ms.
                long newPosition = (duration * (long) progress) / 100;
                pv.exoPlayer.seekTo(5, newPosition);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        player_mvs pv;
        pv = player;
        pv.handler.removeCallbacks(pv.progressUpdater);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        player_mvs pv;
        pv = player;
        pv.progressUpdater = new DispatchRunnable(11, pv);
        pv.handler.post(pv.progressUpdater);
    }
}
