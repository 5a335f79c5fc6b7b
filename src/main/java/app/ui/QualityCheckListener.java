package app.ui;

import android.widget.CompoundButton;

import com.velnoren.MainActivity;
import com.velnoren.player;
import com.velnoren.player_portrait;

import base.HostActivity;
import util.AppPrefs;

/**
 * Plays the quality whose button gets checked: kind 1 on the portrait player, kind 2 on the
 * landscape player, which also saves the choice the way its onCreate reads it back.
 */
public final class QualityCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HostActivity target;
    public final String name;
    public final String url;
    public final int kind;

    public QualityCheckListener(HostActivity target, String name, String url, int kind) {
        this.target = target;
        this.name = name;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The button that loses the check does nothing
        if (!checked) {
            return;
        }
        if (kind == 1) {
            player_portrait pv = (player_portrait) target;
            pv.qualityLabel.setText(name);
            pv.streamUrl = url;
            // A new quality starts its playback index from 0.
            pv.playbackIndex = 0;
            // The token follows a question mark, so url must carry no query of its own.
            pv.loadStream(url + "?token=" + MainActivity.authToken);
        } else {
            player pv = (player) target;
            pv.qualityView.setText(name);
            pv.qualityNameView.setText(name);
            // This channel's choice wins next time, then the last choice on any channel
            AppPrefs.save(pv, pv.getIntent().getStringExtra("chname") + "_vq", name);
            AppPrefs.save(pv, "last_vq", name);
            pv.currentUrl = url;
            // Retries count from 0 for the new address.
            pv.retryCount = 0;
            pv.playUrl(url + "?token=" + MainActivity.authToken);
        }
    }
}
