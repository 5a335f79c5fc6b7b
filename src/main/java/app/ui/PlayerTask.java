package app.ui;

import android.view.View;

import com.velnoren.player;

/**
 * Work the landscape player posts; kind 1, once the stream is live, hides the system bars again.
 */
public final class PlayerTask implements Runnable {
    public final player target;
    public final int kind;

    public PlayerTask(player target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Sets both flags at once, replacing any system UI flags set before.
        target.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
