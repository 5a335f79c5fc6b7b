/*
 * Chat tests for player_portrait against StubServer's socket server. A separate SocketClient joins
 * the same channel as a second viewer, so it can send messages and reactions and record counts.
 * The tests cover history, sending by button and by key, empty and blocked messages, reactions,
 * and the username dialog. They also check that pause, back and switching channel each leave the
 * room. Login and cleanup reuse PortraitPlayerTest's setup and teardown.
 */
package com.velnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.socket.SocketClient;
import app.socket.SocketClientFactory;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import json.JsonArray;
import json.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Socket callbacks write on the socket's threads while the test thread polls, so a concurrent
     * map holds the latest "users", "message" and "reaction".
     */
    final Map<String, String> seen = new ConcurrentHashMap<>();

    @Before
    public void login() throws Exception {
        new PortraitPlayerTest().login();
    }

    @After
    public void closeOpened() {
        new PortraitPlayerTest().closeOpened();
    }

    /** Another viewer of the channel: keeps the counts and the last message and reaction it gets. */
    SocketClient viewer(String channel) throws Exception {
        SocketClient socket = SocketClientFactory.create(StubServer.base);
        // Joining inside the connect handler makes the join wait for the connection.
        socket.on("connect", args -> socket.emit("join channel", channel));
        socket.on("channel users", args -> seen.put("users", String.valueOf(users((JsonArray) args[0], channel))));
        socket.on("chat message", args -> seen.put("message", args[0].toString()));
        socket.on("reaction", args -> seen.put("reaction", args[0].toString()));
        socket.connect();
        // Waiting until this viewer alone is counted as 1 means a later 2 shows the player has
        // joined.
        StubServer.waitFor(() -> "1".equals(seen.get("users")));
        return socket;
    }

    /**
     * Returns the users count of the entry whose channelId matches, or -1 when none does; -1 never
     * matches a count the tests wait for.
     */
    static int users(JsonArray counts, String channel) {
        for (int i = 0; i < counts.size(); i++) {
            if (counts.optObject(i).optString("channelId", "").equals(channel)) {
                return Integer.parseInt(counts.optObject(i).optString("users", ""));
            }
        }
        return -1;
    }

    static String row(player_portrait pv, int i) {
        View item = pv.chatList.list.getChildAt(i);
        // Joins avatar text, name and message, e.g. "ZZ Ann: earlier".
        return text(item, R.id.avatarText) + " " + text(item, R.id.username) + ": " + text(item, R.id.message);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    void send(player_portrait pv, String text) {
        pv.messageInput.setText(text);
        pv.sendButton.performClick();
    }

    @Test
    public void historyNewMessagesSendingAndBlocking() throws Exception {
        SocketClient other = viewer("Portrait Chat");
        // A message sent before the player opens must show up as history in the first row.
        other.emit("chat message", new JsonObject().put("channelId", "Portrait Chat")
                .put("username", "Ann").put("message", "earlier").put("deviceID", "zz99"));
        StubServer.waitFor(() -> seen.containsKey("message"));
        player_portrait pv = PortraitPlayerTest.open("Portrait Chat", null).get();
        // 2 counts the second viewer plus the player; the same figure must reach AppPrefs.viewers.
        StubServer.waitFor(() -> pv.countText.getText().toString().equals("2"));
        assertEquals("2", pv.countText.getText().toString());
        assertEquals(2, users(AppPrefs.viewers, "Portrait Chat"));
        // The avatar text is ZZ for deviceID zz99, as it is PO for portrait-device below.
        assertEquals("ZZ Ann: earlier", row(pv, 0));

        send(pv, "hello");
        // The input is cleared at once, before the server echoes the message back.
        assertEquals("", pv.messageInput.getText().toString());
        StubServer.waitFor(() -> pv.messages.size() == 2 && seen.get("message").contains("hello"));
        assertEquals("PO Guest_PORT: hello", row(pv, 1));
        assertTrue(seen.get("message").contains("\"deviceID\":\"portrait-device\""));
        int toasts = ShadowToast.shownToastCount();
        // An empty send shows no toast, which the unchanged toast count proves.
        send(pv, "");
        assertEquals(toasts, ShadowToast.shownToastCount());

        pv.messageInput.setText("by key");
        // The keyboard's send action sends just as the button does.
        pv.messageInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        StubServer.waitFor(() -> pv.messages.size() == 3);
        assertEquals("PO Guest_PORT: by key", row(pv, 2));

        // The server rejects this text: a toast explains, and the list stays at 3 messages.
        send(pv, "a BADWORD here");
        StubServer.waitFor(() -> "Your message was blocked.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Your message was blocked.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, pv.messages.size());
        other.disconnect();
    }

    @Test
    public void reactionsAndTheUsernameDialog() throws Exception {
        SocketClient other = viewer("Portrait Fun");
        player_portrait pv = PortraitPlayerTest.open("Portrait Fun", null).get();
        StubServer.waitFor(() -> "2".equals(seen.get("users")));
        View like = pv.findViewById(R.id.btnIcon1);
        // Frames are paused so the like button's pulse can be seen halfway through.
        ShadowChoreographer.setPaused(true);
        like.performClick();
        for (int i = 0; i < 5; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(like.getScaleX() > 1f);
        StubServer.waitFor(() -> seen.containsKey("reaction"));
        assertTrue(seen.get("reaction").contains("\"reactionType\":\"like\""));
        other.emit("reaction", new JsonObject().put("channelId", "Portrait Fun")
                .put("reactionType", "wow").put("username", "Ann"));
        StubServer.waitFor(() -> "Ann reacted wow".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ann reacted wow", ShadowToast.getTextOfLatestToast());

        // The close button opens the name dialog filled with the current name; cancel closes it
        // without keeping "Nobody".
        pv.findViewById(R.id.close_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_username);
        assertEquals("Guest_PORT", name.getText().toString());
        name.setText("Nobody");
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        pv.findViewById(R.id.close_button).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_username)).setText("Neo");
        // Save makes "Neo" the name used on the next message.
        dialog.findViewById(R.id.btn_save).performClick();
        assertFalse(dialog.isShowing());
        send(pv, "named");
        StubServer.waitFor(() -> pv.messages.size() == 1);
        assertEquals("PO Neo: named", row(pv, 0));
        other.disconnect();
    }

    @Test
    public void pauseBackAndChannelSwitchLeaveTheChannel() throws Exception {
        SocketClient other = viewer("Portrait Room");
        ActivityController<player_portrait> screen = PortraitPlayerTest.open("Portrait Room", null);
        player_portrait pv = screen.get();
        StubServer.waitFor(() -> "2".equals(seen.get("users")));
        send(pv, "once");
        StubServer.waitFor(() -> pv.messages.size() == 1);

        // Pause leaves the room (count 1) and resume rejoins it (count 2) without adding the
        // history message a second time.
        screen.pause();
        StubServer.waitFor(() -> "1".equals(seen.get("users")));
        assertEquals("1", seen.get("users"));
        // Blanking the count makes the wait prove that resume refreshes it.
        pv.countText.setText("");
        screen.resume();
        StubServer.waitFor(() -> pv.countText.getText().toString().equals("2") && "2".equals(seen.get("users")));
        assertEquals("2", seen.get("users"));
        assertEquals(1, pv.messages.size());

        // Back leaves the room too, and finishes the screen.
        pv.onBackPressed();
        StubServer.waitFor(() -> "1".equals(seen.get("users")));
        assertEquals("1", seen.get("users"));
        assertTrue(pv.isFinishing());

        player_portrait next = PortraitPlayerTest.open("Portrait Room", null).get();
        StubServer.waitFor(() -> "2".equals(seen.get("users")));
        // Tapping grid item 1 switches to News Two: the room is left, and the title, two quality
        // buttons and the stream URL all change to the new channel before status shows LIVE.
        next.channelGrid.performItemClick(null, 1, 0);
        StubServer.waitFor(() -> "1".equals(seen.get("users")));
        assertEquals("1", seen.get("users"));
        assertEquals("News Two", next.channelId);
        assertEquals("N News Two", next.subtitleText.getText().toString());
        assertEquals(2, next.qualityGroup.getChildCount());
        assertTrue(next.streamUrl.endsWith("/media/live/news2_hd.m3u8"));
        StubServer.waitFor(() -> next.statusText.getText().toString().equals("LIVE"));
        assertEquals("LIVE", next.statusText.getText().toString());
        other.disconnect();
    }
}
