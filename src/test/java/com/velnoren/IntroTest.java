/*
 * Tests the intro screen: skip with ads on top, the landscape timer and video scaling, and a
 * failed request with its retry. It also covers the notification prompt and the update offer.
 * setUp gives media a 10,000 ms duration and starts StubServer. next pops the most recently
 * started activity and returns its class name, or null when there is none. click presses a dialog
 * button and then runs the main looper so its handler completes.
 */
package com.velnoren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.network.AuthCallback;
import app.ui.PermissionResultListener;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        StubServer.start();
    }

    static String next(intro screen) {
        // getNextStartedActivity removes what it returns, so repeated calls step through the
        // started activities.
        Intent i = shadowOf(screen).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void skipOpensNextScreenWithAdsOnTopOnce() throws Exception {
        intro screen = StubServer.login("intro-device");
        // Once the config has loaded, the status view is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.status).getVisibility());
        screen.skip.performClick();
        // The phone's list of started activities is read last first
        assertEquals(AdsView.class.getName(), next(screen));
        assertEquals(MainActivity.class.getName(), next(screen));
        // A later tap on the video starts nothing, so the screens open only once.
        screen.videoView.performClick();
        assertNull(next(screen));
    }

    @Test
    public void landscapeTimerOpensHomeAndVideoIsScaled() throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        intro screen = StubServer.login("intro-land");
        assertTrue(shadowOf(screen.videoView).getVideoURIString().endsWith("/" + R.raw.landscape));
        // A square 100x100 video makes the expected scale equal to the view's own aspect ratio.
        MediaPlayer mp = new MediaPlayer() {
            public int getVideoWidth() {
                return 100;
            }

            public int getVideoHeight() {
                return 100;
            }
        };
        shadowOf(screen.videoView).getOnPreparedListener().onPrepared(mp);
        float view = (float) screen.videoView.getWidth() / screen.videoView.getHeight();
        assertTrue(view > 1);
        // The square video is stretched vertically by the view's width over height, e.g. a view
        // twice as wide as high gives scaleY 2.
        assertEquals(view, screen.videoView.getScaleY(), 0.01);
        assertNull(next(screen));
        // Ten seconds of looper time fire the timer; in landscape it leads to home rather than
        // MainActivity.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(AdsView.class.getName(), next(screen));
        assertEquals(home.class.getName(), next(screen));
    }

    @Test
    public void failedRequestShowsWhyAndRetryLoadsConfig() throws Exception {
        // Nothing listens on port 1, so the request fails with a ConnectException.
        System.setProperty("api.base", "http://127.0.0.1:1");
        // Clearing the static config left by earlier tests leaves skip nothing to work with yet.
        intro.config = null;
        intro screen = Robolectric.buildActivity(intro.class).setup().get();
        TextView error = screen.findViewById(R.id.error_text);
        StubServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(error.getText().toString().contains("ConnectException"));
        screen.skip.performClick();
        assertNull(next(screen));
        // The server is started before the retry so that the second request succeeds.
        StubServer.start();
        screen.findViewById(R.id.retry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.status).getVisibility());
        StubServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The skip pressed before goes on once the config is there
        assertNotNull(intro.config);
        assertEquals(AdsView.class.getName(), next(screen));
    }

    @Test
    public void notificationPromptYesAsksNoCloses() {
        // No config needed here: the requests fail at once
        System.setProperty("api.base", "http://127.0.0.1:1");
        intro screen = Robolectric.buildActivity(intro.class).setup().get();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button asks for POST_NOTIFICATIONS.
        click(prompt, AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // A second screen shows a fresh prompt to test the negative button.
        Robolectric.buildActivity(intro.class).setup();
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        click(prompt, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prompt.isShowing());
        // Below API 33 the app's notification settings open
        new PermissionResultListener(screen, 1).run();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.velnoren", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Once the permission is granted, a new screen shows no prompt at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ShadowDialog.reset();
        Robolectric.buildActivity(intro.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    static AlertDialog update(intro screen, String version) {
        ShadowDialog.reset();
        // AuthCallback kind 24 is fed an update reply directly. Versions 1.0, 0.9 and 1.0.0 give
        // no dialog, while 1.0.1, 1.10 and 2 each give one.
        new AuthCallback(24, screen).onSuccess("{\"version\":\"" + version
                + "\",\"update_url\":\"http://u/v.apk\",\"update_name\":\"v.apk\"}");
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerServerVersionOffersUpdate() {
        intro screen = Robolectric.buildActivity(intro.class).setup().get();
        for (String same : new String[]{"1.0", "0.9", "1.0.0"}) {
            assertNull(same, update(screen, same));
        }
        AlertDialog dialog = update(screen, "1.0.1");
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://u/v.apk", open.getDataString());
        // Accepting opens update_url in a view intent and shows update_name as a toast.
        assertEquals("v.apk", ShadowToast.getTextOfLatestToast());
        dialog = update(screen, "1.10");
        // Back does not dismiss the update dialog; only its buttons or cancel() do.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        update(screen, "2").cancel();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
