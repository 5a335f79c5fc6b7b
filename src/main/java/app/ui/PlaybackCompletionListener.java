/*
 * When playback completes, releases the player and clears home's musicPlayer, so home must not use
 * the old reference after completion.
 */
package app.ui;

import android.media.MediaPlayer;

import com.velnoren.home;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final home homeActivity;

    public PlaybackCompletionListener(home host) {
        this.homeActivity = host;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        this.homeActivity.musicPlayer = null;
    }
}
