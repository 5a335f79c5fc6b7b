/*
 * Once the media is prepared, turns on looping and starts the home host's videoView, so the video
 * replays without end.
 */
package app.ui;

import android.media.MediaPlayer;

import com.velnoren.home;

public final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    public final home homeActivity;

    public LoopingPreparedListener(home home) {
        this.homeActivity = home;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        this.homeActivity.videoView.start();
    }
}
