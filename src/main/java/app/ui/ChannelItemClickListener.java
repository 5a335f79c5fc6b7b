/*
 * Rebuilds the portrait player around the tapped channel. It reads the channel's entry from
 * MainActivity.channels and stores its name and quality list on the player. It then moves the chat
 * to that channel and replaces the quality radio buttons, each wired to a QualityCheckListener
 * that plays its url. A JsonException from any read is shown as a toast.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velnoren.MainActivity;
import com.velnoren.R;
import com.velnoren.player_portrait;

import json.JsonArray;
import json.JsonException;
import json.JsonObject;

/**
 * A channel tapped in the portrait player's panel takes this screen over: its chat channel, its
 * name and its qualities, the default one playing.
 */
public final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    public final player_portrait target;

    public ChannelItemClickListener(player_portrait target) {
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        player_portrait pv = target;
        try {
            // The row position is used directly as the index into MainActivity.channels, so the
            // panel's rows must keep that array's order.
            JsonObject channel = MainActivity.channels.getObject(position);
            JsonArray qualities = channel.getArray("vq");
            pv.channelName = channel.getString("name");
            pv.videoQuality = qualities.toString();
            pv.subtitleText.setText(MainActivity.firstStream.getString("sub") + pv.channelName);
            // Leaves the old channel's chat and joins the new one
            pv.connectChannel(pv.channelName);
            // The old buttons are removed first, so only the new channel's qualities remain in the
            // group.
            pv.qualityGroup.removeAllViews();
            for (int i = 0; i < qualities.size(); i++) {
                JsonObject quality = qualities.getObject(i);
                RadioButton button = new RadioButton(pv);
                button.setText(quality.getString("name"));
                // The height of 80 is in pixels, because LayoutParams takes raw pixel sizes.
                button.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 80));
                button.setButtonDrawable(pv.getResources().getDrawable(R.drawable.radio_selector_small));
                button.setTextColor(Color.parseColor("#FFFFFF"));
                button.setTextSize(12);
                pv.qualityGroup.addView(button);
                button.setOnCheckedChangeListener(
                        new QualityCheckListener(pv, quality.getString("name"), quality.getString("url"), 1));
                // Checking the default plays it through its listener
                if (quality.get("default").equals(true)) {
                    button.setChecked(true);
                }
            }
        } catch (JsonException e) {
            // Steps done before the failing read stay applied, so the name, subtitle or chat
            // channel may already have changed.
            Toast.makeText(pv, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
