/*
 * Tests the home screen's menu and media. Live TV opens MainActivity and movies opens mvs, while
 * series shows a notice and starts nothing. The banner video loops, and the background music
 * follows pause and resume. The music must be released both after it completes and when the screen
 * is destroyed while playing. setUp gives every media source a 10,000 ms duration so
 * ShadowMediaPlayer can prepare it.
 */
package com.velnoren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    String open(home screen, int id) {
        screen.findViewById(id).performClick();
        // Reads the class of the activity the click started; a click that starts none would throw
        // here.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuOpensChannelsMoviesAndSeriesNotice() {
        home screen = Robolectric.buildActivity(home.class).setup().get();
        assertEquals(MainActivity.class.getName(), open(screen, R.id.ll_live_tv));
        assertEquals(mvs.class.getName(), open(screen, R.id.ll_movies));
        screen.findViewById(R.id.ll_series).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Either of two notice texts is accepted, depending on the language in use.
        assertTrue(Arrays.asList("\u0627\u0644\u0645\u0633\u0644\u0633\u0644\u0627\u062a \u063a\u064a\u0631 \u0645\u062a\u0648\u0641\u0631\u0629 \u062d\u0627\u0644\u064a\u0627\u064b",
                "Series are not available right now").contains(ShadowToast.getTextOfLatestToast()));
        // The delayed task home posts leaves the screen as it is
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void bannerLoopsAndMusicFollowsTheScreen() {
        ActivityController<home> controller = Robolectric.buildActivity(home.class).setup();
        home screen = controller.get();
        assertTrue(shadowOf(screen.videoView).getVideoURIString().endsWith("/" + R.raw.banner));
        MediaPlayer video = new MediaPlayer();
        // A fresh MediaPlayer is handed to the prepared listener to check that it turns looping
        // on.
        shadowOf(screen.videoView).getOnPreparedListener().onPrepared(video);
        assertTrue(video.isLooping());
        assertTrue(screen.videoView.isPlaying());
        MediaPlayer music = screen.musicPlayer;
        assertTrue(music.isPlaying());
        controller.pause();
        assertFalse(music.isPlaying());
        controller.resume();
        assertTrue(music.isPlaying());
        // Once the music has ended and is released, the screen still pauses and resumes
        shadowOf(music).invokeCompletionListener();
        assertNull(screen.musicPlayer);
        controller.pause().resume();
        controller.pause().stop().destroy();
        // Leaving the screen while the music plays frees it
        ActivityController<home> again = Robolectric.buildActivity(home.class).setup();
        MediaPlayer playing = again.get().musicPlayer;
        again.pause().stop().destroy();
        // END is the shadow state after release, so destroying the screen freed the playing music.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }
}
