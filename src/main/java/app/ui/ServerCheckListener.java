package app.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnoren.MainActivity;
import com.velnoren.player;

/**
 * The landscape player's server list: the chosen server's name shows in the settings and the
 * current stream starts again from it, with the token.
 */
public final class ServerCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final player target;

    public ServerCheckListener(player target) {
        this.target = target;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton server = group.findViewById(checkedId);
        target.qualityValueView.setText(server.getText());
        // A newly chosen server starts the retry count over.
        target.retryCount = 0;
        // currentUrl is the quality last played; the token is added afresh on each play.
        target.playUrl(target.currentUrl + "?token=" + MainActivity.authToken);
    }
}
