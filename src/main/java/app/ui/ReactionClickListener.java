/*
 * Handles taps in the portrait player's chat area, picking the action by mode. Modes 0 to 5 each
 * call sendReaction with a fixed name, pulse the icon held in data for 200 ms and report the
 * interaction through AppPrefs. Any other mode reads the input text, wraps it with the channel id,
 * stored username and device id in a JSON object, and emits it on the socket client as a chat
 * message event.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velnoren.intro;
import com.velnoren.player_portrait;

import json.JsonException;
import json.JsonObject;
import util.AppPrefs;

/** Chat click listeners of the portrait player.
 *  Six reaction listeners (haha/wow/cry/angry/like/heart) send a reaction and briefly pulse
 *  the tapped ImageView; the last variant sends the typed chat message to the given channel. */
public final class ReactionClickListener implements View.OnClickListener {
    public final int mode;
    public final player_portrait target;
    /**
     * Cast according to mode: to ImageView in modes 0 to 5 and to String otherwise, so a value of
     * the wrong type throws ClassCastException on the tap.
     */
    public final Object data;

    public ReactionClickListener(player_portrait pv, Object data, int mode) {
        this.mode = mode;
        this.target = pv;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        player_portrait pv = target;
        Object d = data;
        switch (mode) {
            case 0: {
                pv.sendReaction("haha");
                YoYo.with(Techniques.Pulse).duration(200).playOn((ImageView) d);
                AppPrefs.onInteraction(pv);
                return;
            }
            case 1: {
                pv.sendReaction("wow");
                YoYo.with(Techniques.Pulse).duration(200).playOn((ImageView) d);
                AppPrefs.onInteraction(pv);
                return;
            }
            case 2: {
                pv.sendReaction("cry");
                YoYo.with(Techniques.Pulse).duration(200).playOn((ImageView) d);
                AppPrefs.onInteraction(pv);
                return;
            }
            case 3: {
                pv.sendReaction("angry");
                YoYo.with(Techniques.Pulse).duration(200).playOn((ImageView) d);
                AppPrefs.onInteraction(pv);
                return;
            }
            case 4: {
                pv.sendReaction("like");
                YoYo.with(Techniques.Pulse).duration(200).playOn((ImageView) d);
                AppPrefs.onInteraction(pv);
                return;
            }
            case 5: {
                pv.sendReaction("heart");
                YoYo.with(Techniques.Pulse).duration(200).playOn((ImageView) d);
                AppPrefs.onInteraction(pv);
                return;
            }
            default: {
                String channelId = (String) d;
                String username = AppPrefs.getPref(pv, "username");
                String deviceID = intro.deviceId;
                String message = pv.messageInput.getText().toString();
                // An empty message sends nothing and leaves the input, focus and keyboard
                // untouched. Text made only of spaces is not empty and is sent.
                if (!message.isEmpty()) {
                    try {
                        // This local data hides the field of the same name; the field's value was
                        // already copied into d.
                        JsonObject data = new JsonObject();
                        data.put("channelId", channelId);
                        data.put("username", username);
                        data.put("deviceID", deviceID);
                        data.put("message", message);
                        Log.d("SocketIO", "Sending message: " + message + " to channel: " + channelId);
                        // The input is cleared before the emit, but message already holds the
                        // text, so the payload keeps it. If a put above throws, control jumps to
                        // the catch first and the typed text stays in the field.
                        AppPrefs.hideKeyboard(pv);
                        pv.messageInput.setText("");
                        pv.messageInput.clearFocus();
                        pv.socketClient.emit("chat message", data);
                        Toast.makeText(pv.getApplicationContext(), "Sending \"" + message + "\"...", Toast.LENGTH_SHORT).show();
                    } catch (JsonException e) {
                        // A JsonException is only logged, so the user gets no toast and no sign of
                        // the failure.
                        Log.e("SocketIO", "Error sending message: " + e.getMessage());
                    }
                }
                return;
            }
        }
    }
}
