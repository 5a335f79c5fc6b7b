/*
 * Exercises the movie player activity, player_mvs, under Robolectric. It covers playback with
 * timed texts and a seek bar, bars that hide by themselves and toggle on tap or key, play and
 * pause, skips that stop at either end, mute that restores the earlier volume, closing, and
 * failure on a request without the token. create checks the loading state right after onCreate and
 * then brings the screen up. play logs in, picks the first movie of the first group from the
 * login's config and waits until it is playing.
 */
package com.velnoren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoviePlayerTest {
    /** Starts the player on a URL; the loading views show until the stream is ready. */
    static ActivityController<player_mvs> create(String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), player_mvs.class)
                .putExtra("name", "Movie One").putExtra("url", url);
        // create() alone runs only onCreate, so the loading bar is checked before the screen is
        // started and resumed.
        ActivityController<player_mvs> c = Robolectric.buildActivity(player_mvs.class, intent).create();
        assertEquals(View.VISIBLE, c.get().loadingBar.getVisibility());
        return c.start().resume().visible();
    }

    static ActivityController<player_mvs> play() throws Exception {
        StubServer.login("player-mvs-device");
        // URL of the first movie in the first group of the config the login returned; unlike the
        // URL in the failure test, this one plays.
        String url = intro.config.getArray("Movies").getObject(0).getArray("movies").getObject(0).getString("url");
        ActivityController<player_mvs> c = create(url);
        StubServer.waitFor(() -> c.get().exoPlayer.isPlaying());
        return c;
    }

    /**
     * Resource id the image's drawable was made from, so tests can tell the play, pause and volume
     * icons apart.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String text(player_mvs a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void moviePlaysWithTimesBarsThatHideAndToggleAndASeekBar() throws Exception {
        player_mvs a = play().get();
        assertEquals("Movie One", text(a, R.id.mvs_txt_name));
        assertEquals(View.GONE, a.loadingBar.getVisibility());
        // This movie lasts 30000 ms; the times and percentages below are measured against it.
        assertEquals(30000, a.exoPlayer.getDuration());

        // The seek bar and the texts follow playback each second; the bars hide by themselves
        StubServer.waitFor(() -> a.topBar.getVisibility() == View.GONE && a.seekBar.getProgress() >= 10);
        assertEquals(View.GONE, a.bottomBar.getVisibility());
        // The wait ends at the first tick where progress reaches 10. On a 0 to 100 scale of a 30 s
        // movie, that is 3000 ms, shown as 00:03.
        assertEquals("00:03", text(a, R.id.player_txt_elapsed));
        assertEquals(View.VISIBLE, a.findViewById(R.id.player_txt_elapsed).getVisibility());
        assertEquals("00:30", text(a, R.id.player_txt_duration));

        // A tap, then Enter (pressed and released), then a tap again each toggle the bars
        a.findViewById(R.id.player_controls).performClick();
        assertEquals(View.VISIBLE, a.topBar.getVisibility());
        // Enter down followed by up counts as one toggle, hiding the bars the tap showed.
        a.seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        a.seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.GONE, a.bottomBar.getVisibility());
        a.findViewById(R.id.player_controls).performClick();
        assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
        // DPAD_CENTER toggles on its down event alone.
        a.seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.GONE, a.topBar.getVisibility());

        // Dragging to 50 seeks to half the movie
        SeekBar.OnSeekBarChangeListener drag = shadowOf(a.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(a.seekBar);
        drag.onProgressChanged(a.seekBar, 50, true);
        drag.onStopTrackingTouch(a.seekBar);
        // Progress 50 of 100 on a 30000 ms movie seeks to 15000 ms.
        assertEquals(15000, a.exoPlayer.getCurrentPosition());
        // A tick later the position is 16000 ms: 16000 * 100 / 30000 rounds down to 53, and the
        // text reads 00:16.
        StubServer.waitFor(() -> a.seekBar.getProgress() == 53);
        assertEquals("00:16", text(a, R.id.player_txt_elapsed));
    }

    @Test
    public void buttonsPlayPauseSkipWithinTheMovieMuteAndClose() throws Exception {
        ActivityController<player_mvs> c = play();
        player_mvs a = c.get();
        a.playButton.performClick();
        assertFalse(a.exoPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, icon(a.playButton));
        // Position at pause; resuming keeps it, so pausing does not reset playback.
        long paused = a.exoPlayer.getCurrentPosition();
        a.playButton.performClick();
        assertTrue(a.exoPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(a.playButton));
        assertEquals(paused, a.exoPlayer.getCurrentPosition());

        // Back 30 s stops at 0, forward 30 s at the end
        a.rewindButton.performClick();
        assertEquals(0, a.exoPlayer.getCurrentPosition());
        a.forwardButton.performClick();
        assertEquals(30000, a.exoPlayer.getCurrentPosition());
        a.rewindButton.performClick();
        assertEquals(0, a.exoPlayer.getCurrentPosition());

        // Mute, then unmute back to the volume before
        a.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        a.muteButton.performClick();
        assertEquals(0, a.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_volume_off, icon(a.muteButton));
        a.muteButton.performClick();
        assertEquals(7, a.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_volume_on, icon(a.muteButton));

        // The close button finishes the screen.
        a.findViewById(R.id.mvs_btn_close).performClick();
        assertTrue(a.isFinishing());
        // The closed screen's player is released: it tells no one any more
        c.pause().stop().destroy();
        assertTrue(a.exoPlayer.listeners.isEmpty());
    }

    @Test
    public void aStreamThatFailsSaysSoAndCloses() throws Exception {
        // A movie asked for without the device's token gets 403
        StubServer.login("player-mvs-device");
        // Built from StubServer.base without the token query, so the stream request is refused.
        player_mvs a = create(StubServer.base + "/media/movies/movie1.m3u8").get();
        // On the stream error the screen shows a toast and finishes itself.
        StubServer.waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals("Streaming failed. Please try again.", ShadowToast.getTextOfLatestToast());
    }
}
