/*
 * Turns each socket.io chat event into a change on a player screen. The call method hands the
 * event to the main thread, and handle picks the case by kind and casts target to the matching
 * player. Viewer counts go through keepViewers, which also stores every channel's counts in
 * AppPrefs. A JsonException in any case is logged and the event is dropped.
 */
package app.ui;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.velnoren.R;
import com.velnoren.player;
import com.velnoren.player_portrait;

import base.HostActivity;
import callbacks.SocketEventCallback;
import json.JsonArray;
import json.JsonException;
import json.JsonObject;
import util.AppPrefs;

/**
 * Chat events from the server. On the portrait player: 0 chat history, 1 chat message, 2 blocked
 * message, 3 channel users, 4 reaction; kind 5 is channel users on the landscape player.
 */
public final class SocketEventHandler implements SocketEventCallback {
    public final HostActivity target;
    public final int kind;

    public SocketEventHandler(HostActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void call(Object... args) {
        // socket.io calls from its own thread; the views change on the main thread
        target.runOnUiThread(() -> handle(args));
    }

    private void handle(Object[] args) {
        try {
            switch (kind) {
                case 0: {
                    player_portrait pv = (player_portrait) target;
                    JsonArray history = (JsonArray) args[0];
                    // Each (re)join sends the whole history again: it replaces what is shown
                    pv.messages.clear();
                    for (int i = 0; i < history.size(); i++) {
                        pv.messages.add(history.getObject(i).map);
                    }
                    new UiUpdateTask(pv, 0).run();
                    return;
                }
                case 1: {
                    player_portrait pv = (player_portrait) target;
                    // One new message is appended, then UiUpdateTask redraws the list and scrolls
                    // to it.
                    pv.messages.add(((JsonObject) args[0]).map);
                    new UiUpdateTask(pv, 0).run();
                    return;
                }
                case 2: {
                    // A blocked message only shows a toast; nothing is added to the chat.
                    Toast.makeText(target, "Your message was blocked.", Toast.LENGTH_LONG).show();
                    return;
                }
                case 3: {
                    player_portrait pv = (player_portrait) target;
                    // The portrait player matches counts by its channelId, while kind 5 matches by
                    // the intent's chname extra.
                    pv.countText.setText(keepViewers((JsonArray) args[0], pv.channelId));
                    return;
                }
                case 4: {
                    JsonObject reaction = (JsonObject) args[0];
                    // A missing username shows as Someone, but a missing reactionType throws, so
                    // the event is only logged.
                    Toast.makeText(target, reaction.optString("username", "Someone") + " reacted "
                            + reaction.getString("reactionType"), Toast.LENGTH_SHORT).show();
                    return;
                }
                default: {
                    player pv = (player) target;
                    TextView users = pv.findViewById(R.id.player_txt_users);
                    users.setText(keepViewers((JsonArray) args[0], pv.getIntent().getStringExtra("chname")));
                }
            }
        } catch (JsonException e) {
            Log.e("SocketIO", "Bad chat event: " + e.getMessage());
        }
    }

    // Keeps every channel's count for the channel list and gives this channel's count
    private static String keepViewers(JsonArray counts, String channelId) throws JsonException {
        AppPrefs.viewers = counts;
        AppPrefs.viewersJson = counts.toString();
        // With no matching entry the count stays 0, and if several entries match, the last one
        // wins. For example, with channelId b and counts a:3, b:5, the result is 5.
        String users = "0";
        for (int i = 0; i < counts.size(); i++) {
            JsonObject count = counts.getObject(i);
            if (count.getString("channelId").equals(channelId)) {
                users = count.getString("users");
            }
        }
        return users;
    }
}
