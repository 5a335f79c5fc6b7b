package core;

import android.os.Handler;
import android.os.SystemClock;

import app.ui.PlayerEventListener;
import com.velnoren.player_mvs;
import util.AppPrefs;

/**
 * Kind 12: the movie player's bars hide 2 s after playback starts, or 2 s after the last use of a
 * control if that came later.
 */
public final class DelayedTask implements Runnable {
    // Uptime of the last use of a player's control (AppPrefs.onInteraction)
    public static long lastInteraction;
    public final int kind;
    public final PlayerEventListener listener;

    public DelayedTask(int kind, PlayerEventListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        player_mvs pv = (player_mvs) listener.target;
        // Time left until 2 s after the last interaction. For example, last use at 10,000 ms and
        // now 11,500 ms leaves 500 ms.
        long wait = lastInteraction + 2000 - SystemClock.uptimeMillis();
        if (wait > 0) {
            // Reposts itself instead of hiding, so each new interaction pushes the hide back by
            // another check.
            new Handler().postDelayed(this, wait);
            return;
        }
        AppPrefs.hideView(pv.topBar);
        AppPrefs.hideView(pv.bottomBar);
        pv.controlsVisible[0] = false;
    }
}
