/*
 * Exercises the full-screen channel activity, player, under Robolectric against StubServer. It
 * covers switching quality and server, which saved choice picks the stream, how failures and ended
 * streams show and restart, the volume and brightness bars with their remembered switches, chat
 * viewer counts, and the auto ad. Each test logs in first and copies the session token into
 * MainActivity.authToken; the 403 test shows that stream requests depend on it. Helpers build the
 * quality list as JSON, open the screen with it, and record each change of the status text so
 * tests can check the order of statuses.
 */
package com.velnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.lukelorusso.verticalseekbar.VerticalSeekBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.PlaybackException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class LandscapePlayerTest {
    /**
     * Application context shared by the intents and preference calls below.
     */
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void login() throws Exception {
        // Runs before every test; the token read from the login's config is what lets stream
        // requests pass, which the 403 test shows by swapping it out.
        StubServer.login("landscape-device");
        MainActivity.authToken = intro.config.getString("token");
    }

    /**
     * Builds the JSON quality list the screen receives as its vq extra, from two "name/path"
     * strings each split at the first slash only. For example, vq("HD/live/news1_hd", true,
     * "SD/live/news1_sd") gives an HD entry with url StubServer.base + "/media/live/news1_hd.m3u8"
     * and default true, then an SD entry for news1_sd.m3u8 with default false. The second default
     * is always the opposite of the first, so exactly one entry is the default. A string with no
     * slash throws ArrayIndexOutOfBoundsException.
     */
    String vq(String first, boolean firstDefault, String second) {
        String q = "{\"name\":\"%s\",\"url\":\"" + StubServer.base + "/media/%s.m3u8\",\"default\":%b}";
        return "[" + String.format(q, first.split("/", 2)[0], first.split("/", 2)[1], firstDefault) + ","
                + String.format(q, second.split("/", 2)[0], second.split("/", 2)[1], !firstDefault) + "]";
    }

    /**
     * Passes the channel name and quality list as extras; setup() drives the screen through
     * create, start and resume, so it is visible and has begun loading.
     */
    ActivityController<player> open(String chname, String vq) {
        Intent intent = new Intent(app, player.class).putExtra("chname", chname).putExtra("vq", vq);
        return Robolectric.buildActivity(player.class, intent).setup();
    }

    /**
     * Returns the screen only once its status text reads LIVE, i.e. the chosen stream is playing.
     */
    player live(String chname, String vq) throws Exception {
        player pv = open(chname, vq).get();
        StubServer.waitFor(() -> pv.elapsedView.getText().toString().equals("LIVE"));
        assertEquals("LIVE", pv.elapsedView.getText().toString());
        return pv;
    }

    /**
     * Records each later text of the status view in order; texts set before the call are not
     * captured, and callers clear the list to start a new sequence.
     */
    static List<String> statuses(player pv) {
        List<String> shown = new ArrayList<>();
        pv.elapsedView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        return shown;
    }

    /**
     * Needing at least two entries keeps the wait from passing on a list holding a lone LIVE, so
     * some other status such as Buffering... or Restarting... must come before it.
     */
    static void relive(List<String> shown) throws Exception {
        StubServer.waitFor(() -> shown.size() > 1 && shown.get(shown.size() - 1).equals("LIVE"));
        assertEquals("LIVE", shown.get(shown.size() - 1));
    }

    @Test
    public void qualityAndServerPanelsSwitchTheStreamAndSaveTheChoice() throws Exception {
        // A per-channel choice of HD is saved next to a different last choice of SD; the stream
        // below plays HD, so the channel's own key wins.
        AppPrefs.save(app, "News One_vq", "HD");
        AppPrefs.save(app, "last_vq", "SD");
        player pv = live("News One", vq("HD/live/news1_hd", true, "SD/live/news1_sd"));
        assertEquals("HD", pv.qualityNameView.getText().toString());
        assertTrue(pv.currentUrl.endsWith("news1_hd.m3u8"));

        // Options opens the panel with its close area; the quality and server buttons then switch
        // which radio group shows.
        pv.optionsLayout.performClick();
        assertEquals(View.VISIBLE, pv.closeLayout.getVisibility());
        pv.qualityLayout.performClick();
        assertEquals(View.VISIBLE, pv.qualityGroup.getVisibility());
        assertEquals(2, pv.qualityGroup.getChildCount());
        List<String> shown = statuses(pv);
        // Child 1 is SD, the second entry vq built.
        pv.qualityGroup.getChildAt(1).performClick();
        relive(shown);
        assertEquals("Buffering...", shown.get(0));
        assertEquals("SD", pv.qualityView.getText().toString());
        assertTrue(pv.currentUrl.endsWith("news1_sd.m3u8"));
        // A switch saves the pick both under the channel's key and as the last choice shared by
        // every channel.
        assertEquals("SD", AppPrefs.getPref(app, "News One_vq"));
        assertEquals("SD", AppPrefs.getPref(app, "last_vq"));

        pv.serverLayout.performClick();
        assertEquals(View.GONE, pv.qualityGroup.getVisibility());
        assertEquals(View.VISIBLE, pv.serverGroup.getVisibility());
        shown.clear();
        // Picking a server reloads the stream: the status changes and comes back to LIVE while the
        // URL stays the SD one.
        pv.serverGroup.getChildAt(0).performClick();
        // The picked server's host shows in qualityValueView at once, before the reload finishes.
        assertEquals("127.0.0.1", pv.qualityValueView.getText().toString());
        relive(shown);
        assertTrue(pv.currentUrl.endsWith("news1_sd.m3u8"));
        // Tapping the controls area closes the options panel.
        pv.controlsLayout.performClick();
        assertEquals(View.GONE, pv.closeLayout.getVisibility());
    }

    @Test
    public void lastChoiceOutranksTheDefaultWhichIsTheFallback() throws Exception {
        // Only the last choice is set. The default here is HD, the second entry, yet SD plays and
        // its radio button is checked.
        AppPrefs.save(app, "last_vq", "SD");
        player pv = open("News Two", vq("SD/live/news2_sd", false, "HD/live/news2_hd")).get();
        assertTrue(pv.currentUrl.endsWith("news2_sd.m3u8"));
        assertEquals(pv.qualityGroup.getChildAt(0).getId(), pv.qualityGroup.getCheckedRadioButtonId());

        // FHD matches no entry and the last choice is empty, so the default HD plays.
        AppPrefs.save(app, "News Two_vq", "FHD");
        AppPrefs.save(app, "last_vq", "");
        pv = open("News Two", vq("SD/live/news2_sd", false, "HD/live/news2_hd")).get();
        assertTrue(pv.currentUrl.endsWith("news2_hd.m3u8"));
        assertEquals("HD", pv.qualityNameView.getText().toString());

        // Without a saved choice or a default, the first entry plays
        AppPrefs.save(app, "News Two_vq", "");
        // replace clears HD's default flag, leaving both entries false.
        pv = live("News Two", vq("SD/live/news2_sd", false, "HD/live/news2_hd").replace("true", "false"));
        assertTrue(pv.currentUrl.endsWith("news2_sd.m3u8"));
        assertEquals("SD", pv.qualityNameView.getText().toString());
    }

    @Test
    public void statusShowsTheErrorAndRestartsAStreamThatEndsOrFailsAfterLive() throws Exception {
        // With a wrong token the stream request is refused. The server's HTTP 403 reply becomes
        // the status text, with the subtitle shown and the buffer bar at zero.
        MainActivity.authToken = "wrong";
        player bad = open("Sports One", vq("HD/live/sports1_hd", true, "SD/live/sports1_sd")).get();
        StubServer.waitFor(() -> bad.elapsedView.getText().toString().startsWith("HTTP 403"));
        assertTrue(bad.elapsedView.getText().toString().startsWith("HTTP 403"));
        assertEquals(View.VISIBLE, bad.subtitleView.getVisibility());
        assertEquals(0, bad.bufferBar.getProgress());

        MainActivity.authToken = intro.config.getString("token");
        player pv = live("Movie Room", vq("HD/movies/movie1", true, "SD/movies/movie2"));
        List<String> shown = statuses(pv);
        // Idling the main looper 31 s of virtual time lets the movie stream run out. The first
        // status after that is Restarting..., and then the screen plays again.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("Restarting...", shown.get(0));
        relive(shown);

        shown.clear();
        // Calls the player's one registered listener directly with an error, as a dropped
        // connection would. Because LIVE was already reached, this restarts rather than leaving
        // the error shown.
        pv.exoPlayer.listeners.get(0).onPlayerError(new PlaybackException("connection lost"));
        assertEquals("Restarting...", shown.get(0));
        relive(shown);
        // The screen hears its player once, however often it restarts or resumes
        assertEquals(1, pv.exoPlayer.listeners.size());
    }

    @Test
    public void switchesShowRememberedPanelsAndBarsSetVolumeAndBrightness() throws Exception {
        // Each switch click turns its panel on.
        player pv = open("Sports Two", vq("HD/live/sports2_hd", true, "SD/live/sports2_sd")).get();
        pv.volumeSwitch.performClick();
        pv.brightnessSwitch.performClick();
        assertEquals(View.VISIBLE, pv.volumeLayout.getVisibility());
        assertEquals(View.VISIBLE, pv.brightnessLayout.getVisibility());

        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        ((VerticalSeekBar) pv.findViewById(R.id.player_bar_volume)).setProgress(max / 3);
        assertEquals(max / 3, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals((int) (100.0 * (max / 3) / max) + "%", text(pv, R.id.player_txt_volume));
        ((VerticalSeekBar) pv.findViewById(R.id.player_bar_light)).setProgress(51);
        assertEquals(0.2f, pv.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("20%", text(pv, R.id.player_txt_light));

        // A second screen on the same channel reads the saved switch states, so both switches are
        // checked and both panels open.
        player again = open("Sports Two", vq("HD/live/sports2_hd", true, "SD/live/sports2_sd")).get();
        assertTrue(again.volumeSwitch.isChecked() && again.brightnessSwitch.isChecked());
        assertEquals(View.VISIBLE, again.volumeLayout.getVisibility());
        assertEquals(View.VISIBLE, again.brightnessLayout.getVisibility());
        // Turning a switch off saves an empty string under its key, while the other key keeps
        // "true".
        again.brightnessSwitch.performClick();
        assertEquals(View.GONE, again.brightnessLayout.getVisibility());
        assertEquals("", AppPrefs.getPref(app, "light_layout"));
        assertEquals("true", AppPrefs.getPref(app, "volume_layout"));
    }

    /**
     * Text of the TextView with that id on the screen.
     */
    static String text(player pv, int id) {
        return ((TextView) pv.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the screen's viewer count reads count; it changes as other screens on the same
     * channel join or leave the chat.
     */
    static void users(player pv, String count) throws Exception {
        StubServer.waitFor(() -> text(pv, R.id.player_txt_users).equals(count));
        assertEquals(count, text(pv, R.id.player_txt_users));
    }

    @Test
    public void chatShowsViewersLeavesOnPauseAndBackAndRejoinsOnResume() throws Exception {
        String vq = vq("HD/live/news1_hd", true, "SD/live/news1_sd");
        player first = open("Landscape Chat", vq).get();
        users(first, "1");
        // Opening the chat panel leaves the user list hidden.
        first.chatLayout.performClick();
        assertEquals(View.GONE, first.userListLayout.getVisibility());
        // A second screen on the same channel joins, and both then count two.
        ActivityController<player> second = open("Landscape Chat", vq);
        users(first, "2");
        users(second.get(), "2");
        // Pausing the second screen leaves the chat; resuming rejoins it.
        second.pause();
        users(first, "1");
        second.resume();
        users(first, "2");
        // Back finishes the screen and drops its player, and the first screen counts one again.
        second.get().backLayout.performClick();
        assertTrue(second.get().isFinishing());
        assertNull(second.get().exoPlayer);
        users(first, "1");
    }

    @Test
    public void autoAdLoadsWhileBelowTheCountAndCloseLeavesTheScreen() throws Exception {
        String vq = vq("HD/live/news1_hd", true, "SD/live/news1_sd");
        // The first screen loads the configured auto-ad URL in its web view and raises the
        // shown-ad count to 1.
        player pv = open("Ad Room", vq).get();
        assertEquals(intro.config.getString("AutoADS_URL"), Shadows.shadowOf(pv.adWebView).getLastLoadedUrl());
        assertEquals(1, AppPrefs.getAdsCount(app));
        // With the count at 1, a second screen gets no ad view at all.
        ActivityController<player> closing = open("Ad Room", vq);
        player next = closing.get();
        assertNull(next.adWebView);

        // Close finishes only this screen; its player object stays until the screen is destroyed.
        next.findViewById(R.id.player_btn_close).performClick();
        assertTrue(next.isFinishing());
        assertNotNull(next.exoPlayer);
        assertFalse(pv.isFinishing());
        // The closed screen's player is released when the screen goes
        closing.pause().stop().destroy();
        assertTrue(next.exoPlayer.listeners.isEmpty());
    }
}
