/*
 * Launches the player screen for a tapped grid position. It reads the channel at that position
 * from MainActivity.channels. It picks player when the activity's orientation is "landscape" and
 * player_portrait otherwise. It passes the channel's name, its vq array as JSON text, and the id
 * of MainActivity.firstStream as extras. Any JsonException from these lookups ends the run without
 * starting anything.
 */
package task;

import android.content.Intent;

import app.ui.PulseItemClickListener;

import com.velnoren.MainActivity;
import com.velnoren.player;
import com.velnoren.player_portrait;

import json.JsonException;
import json.JsonObject;

/**
 * Opens the player for the tapped channel once its pulse has shown: the full player in landscape,
 * the portrait player otherwise.
 */
public final class DelayedItemClick implements Runnable {
    public final int position;
    public final int kind;
    public final Object target;

    public DelayedItemClick(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // target must be a PulseItemClickListener; the cast sits outside the try, so a
        // ClassCastException is not caught by it.
        MainActivity activity = ((PulseItemClickListener) target).activity;
        try {
            JsonObject channel = MainActivity.channels.getObject(position);
            // The literal goes first in the equals call, so a null orientation selects the
            // portrait player.
            Intent intent = new Intent(activity, "landscape".equals(activity.orientation) ? player.class : player_portrait.class);
            intent.putExtra("chname", channel.getString("name"));
            intent.putExtra("vq", channel.getArray("vq").toString());
            intent.putExtra("catID", MainActivity.firstStream.getString("id"));
            activity.startActivity(intent);
        } catch (JsonException ignored) {
        }
    }
}
