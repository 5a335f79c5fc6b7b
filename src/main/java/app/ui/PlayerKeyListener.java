/*
 * Lets key presses on the player view show or hide the top and bottom control bars. Keys 66 and 23
 * act on key down only, so one press toggles once rather than again on release. The shared
 * controlsVisible flag is then set from the top bar's visibility rather than flipped.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.velnoren.player_mvs;

import util.AppPrefs;

/** Remote-control key handling that toggles the player's top/bottom control bars and ignores all other keys. */
public final class PlayerKeyListener implements View.OnKeyListener {
    public final player_mvs player;

    public PlayerKeyListener(player_mvs player) {
        this.player = player;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        player_mvs pv;
        pv = player;
        if ((keyCode == 66 || keyCode == 23) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (pv.topBar.getVisibility() == View.VISIBLE) {
                AppPrefs.hideView(pv.topBar);
                AppPrefs.hideView(pv.bottomBar);
            } else {
                AppPrefs.showView(pv.topBar);
                AppPrefs.showView(pv.bottomBar);
            }
            pv.controlsVisible[0] = pv.topBar.getVisibility() == View.VISIBLE;
        }
        // Returning false leaves every event unconsumed, so the view and other handlers still
        // receive the keys handled here as well.
        return false;
    }
}
