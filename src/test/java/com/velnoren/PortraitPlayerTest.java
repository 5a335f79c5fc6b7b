/*
 * Exercises the portrait channel player, player_portrait, under Robolectric against StubServer. It
 * covers quality selection and its default, the HTTP error shown on a bad token, restarts of a
 * stream that ends after LIVE, the panel, tab and full-screen controls, and the auto-ad limit.
 * Before each test, a login fills the static MainActivity fields the channel list would leave, and
 * open() reads them when no quality list is given.
 */
package com.velnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class PortraitPlayerTest {
    /** Logs in and sets what the channel list leaves for the player. */
    @Before
    public void login() throws Exception {
        StubServer.login("portrait-device");
        MainActivity.streams = intro.config.getArray("Streams");
        // open() takes channel 0's quality list from this array when called with a null vq.
        MainActivity.firstStream = MainActivity.streams.getObject(0);
        MainActivity.channels = MainActivity.firstStream.getArray("Channels");
        MainActivity.authToken = intro.config.getString("token");
    }

    /** The screens open() started; each test ends them, so no later test hears their player or chat. */
    static final List<ActivityController<player_portrait>> opened = new ArrayList<>();

    static ActivityController<player_portrait> open(String chname, String vq) throws Exception {
        // A null vq is replaced by the first channel's quality list as JSON text; catID is always
        // "1".
        Intent intent = new Intent().putExtra("chname", chname).putExtra("catID", "1").putExtra("vq",
                vq != null ? vq : MainActivity.channels.getObject(0).getArray("vq").toString());
        ActivityController<player_portrait> screen = Robolectric.buildActivity(player_portrait.class, intent).setup();
        // Kept so @After can close it even if the test fails midway.
        opened.add(screen);
        return screen;
    }

    @After
    public void closeOpened() {
        // close() moves each controller through pause, stop and destroy, ending its player and
        // chat.
        opened.forEach(ActivityController::close);
        opened.clear();
    }

    static String status(player_portrait pv) {
        return pv.statusText.getText().toString();
    }

    @Test
    public void defaultQualityPlaysWithTokenAndAnotherSwitches() throws Exception {
        player_portrait pv = open("News One", null).get();
        StubServer.waitFor(() -> status(pv).equals("LIVE"));
        assertEquals("LIVE", status(pv));
        // Children follow the list's order: HD first, SD second.
        RadioButton hd = (RadioButton) pv.qualityGroup.getChildAt(0);
        RadioButton sd = (RadioButton) pv.qualityGroup.getChildAt(1);
        assertEquals("HD", hd.getText().toString());
        assertTrue(hd.isChecked() && !sd.isChecked());
        assertEquals("HD", pv.qualityLabel.getText().toString());
        assertEquals("N News One", pv.subtitleText.getText().toString());

        // The status is emptied so the wait below sees a fresh LIVE from the new stream, not the
        // old one.
        pv.statusText.setText("");
        // Checking SD updates the label and stream URL at once, before the new stream plays.
        sd.setChecked(true);
        assertEquals("SD", pv.qualityLabel.getText().toString());
        assertTrue(pv.streamUrl.endsWith("/media/live/news1_sd.m3u8"));
        StubServer.waitFor(() -> status(pv).equals("LIVE"));
        assertEquals("LIVE", status(pv));
        assertTrue(!hd.isChecked());

        // Without a default the first entry plays; a screen that goes, as on a turn, releases its player
        ActivityController<player_portrait> next = open("News Two",
                MainActivity.channels.getObject(1).getArray("vq").toString().replace("true", "false"));
        player_portrait two = next.get();
        StubServer.waitFor(() -> status(two).equals("LIVE"));
        assertEquals("LIVE", status(two));
        assertEquals("HD", two.qualityLabel.getText().toString());
        assertTrue(two.streamUrl.endsWith("/media/live/news2_hd.m3u8"));
        next.pause().stop().destroy();
        assertTrue(two.player.listeners.isEmpty());
    }

    @Test
    public void withoutAValidTokenTheErrorShows() throws Exception {
        MainActivity.authToken = "wrong";
        player_portrait pv = open("News One", null).get();
        StubServer.waitFor(() -> status(pv).startsWith("HTTP"));
        // The status carries the status code and reply body exactly as the server sent them.
        assertEquals("HTTP 403: {\"error\":\"token required\"}", status(pv));
        assertEquals(View.VISIBLE, pv.infoText.getVisibility());
        assertEquals(View.GONE, pv.loadingBar.getVisibility());
    }

    @Test
    public void aStreamThatEndsAfterItWasLiveRestartsWithOneListener() throws Exception {
        // A single VOD entry that is its own default: it reaches LIVE, then ends, so each 30 s of
        // idle time brings a restart.
        String vq = "[{\"name\":\"VOD\",\"url\":\"" + StubServer.base + "/media/movies/movie1.m3u8\",\"default\":true}]";
        player_portrait pv = open("News One", vq).get();
        StubServer.waitFor(() -> status(pv).equals("LIVE"));
        List<String> shown = new ArrayList<>();
        pv.statusText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // Two rounds show that each restart gives the same three statuses in order, with nothing
        // repeated.
        for (int round = 0; round < 2; round++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            StubServer.waitFor(() -> shown.size() == 3 && status(pv).equals("LIVE"));
            assertEquals(List.of("Restarting...", "Buffering...", "LIVE"), shown);
            shown.clear();
        }
        // Every restart loads again: the screen still hears the player once
        assertEquals(1, pv.player.listeners.size());
        // A restart that fails restarts again (no error shown) until the stream is back
        String token = MainActivity.authToken;
        // The token is swapped only after the stream is live, so the refusal hits a restart rather
        // than the first load.
        MainActivity.authToken = "wrong";
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // More than six entries means the failed restart has repeated several times.
        StubServer.waitFor(() -> shown.size() > 6);
        assertEquals(List.of("Restarting...", "Buffering...", "Restarting...", "Buffering..."), shown.subList(0, 4));
        assertFalse(shown.contains("LIVE") || shown.stream().anyMatch(t -> t.startsWith("HTTP")));
        // With the token back, the next restart reaches LIVE.
        MainActivity.authToken = token;
        StubServer.waitFor(() -> status(pv).equals("LIVE"));
        assertEquals("LIVE", status(pv));
    }

    @Test
    public void panelTabsAndFullScreenButton() throws Exception {
        player_portrait pv = open("News Two", null).get();
        assertEquals(View.GONE, pv.chatPanel.getVisibility());
        // Each tap on the overlay toggles the chat panel; taps on the player view or bottom bar
        // only close it.
        pv.overlayLayout.performClick();
        assertEquals(View.VISIBLE, pv.chatPanel.getVisibility());
        // The panel's grid lists two channels.
        assertEquals(2, pv.channelGrid.getAdapter().getCount());
        pv.overlayLayout.performClick();
        assertEquals(View.GONE, pv.chatPanel.getVisibility());
        pv.overlayLayout.performClick();
        pv.playerView.performClick();
        assertEquals(View.GONE, pv.chatPanel.getVisibility());
        pv.overlayLayout.performClick();
        pv.bottomBar.performClick();
        assertEquals(View.GONE, pv.chatPanel.getVisibility());

        com.google.android.material.tabs.TabLayout tabs = pv.findViewById(R.id.tabLayout);
        assertEquals("News", tabs.tabs.get(1).view.getText().toString());
        // Leaving tab 1 for tab 0 hides the player and shows the loading bar; coming back to tab 1
        // restores them.
        tabs.tabs.get(1).view.performClick();
        tabs.tabs.get(0).view.performClick();
        assertEquals(View.GONE, pv.playerView.getVisibility());
        assertEquals(View.VISIBLE, pv.loadingBar.getVisibility());
        tabs.tabs.get(1).view.performClick();
        assertEquals(View.VISIBLE, pv.playerView.getVisibility());
        assertEquals(View.GONE, pv.loadingBar.getVisibility());

        // The live button opens the full-screen player with the same channel name, category and
        // quality list.
        pv.findViewById(R.id.channelListLive).performClick();
        Intent full = Shadows.shadowOf(pv).getNextStartedActivity();
        assertEquals(player.class.getName(), full.getComponent().getClassName());
        assertEquals("News Two", full.getStringExtra("chname"));
        assertEquals("1", full.getStringExtra("catID"));
        assertEquals(pv.getIntent().getStringExtra("vq"), full.getStringExtra("vq"));
    }

    @Test
    public void autoAdLoadsOnlyWhileTheCountIsBelowTheLimit() throws Exception {
        // The first screen loads the configured ad URL and counts it.
        player_portrait first = open("News One", null).get();
        assertEquals(intro.config.getString("AutoADS_URL"),
                Shadows.shadowOf(first.adWebView).getLastLoadedUrl());
        assertEquals(1, AppPrefs.getAdsCount(first));
        // With the count at 1, the second screen makes no ad view and the count stays at 1.
        player_portrait second = open("News One", null).get();
        assertNull(second.adWebView);
        assertEquals(1, AppPrefs.getAdsCount(second));
    }
}
