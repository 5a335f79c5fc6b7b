/*
 * Reacts to switch and chip check changes, with the behaviour fixed by the mode given at
 * construction. Modes 0 and 1 save the player's volume or brightness layout choice and show or
 * hide that layout. Any other mode relays the change to the chip's own listener. target is typed
 * KeyEvent.Callback, which both Activity and View implement, so one field can hold either the
 * player screen or a chip.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.velnoren.player;

import util.AppPrefs;

/** Checked-change listeners for the player's volume and light layout switches, and for forwarding a chip's checked changes. */
public final class PlayerToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public PlayerToggleListener(KeyEvent.Callback pv, int mode) {
        this.mode = mode;
        this.target = pv;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean b) {
        KeyEvent.Callback callback = target;
        switch (mode) {
            case 0: {
                player pv = (player) callback;
                if (b) {
                    // On saves the string true and shows the layout; off saves an empty string and
                    // removes the layout with GONE.
                    AppPrefs.save(pv, "volume_layout", "true");
                    pv.volumeLayout.setVisibility(View.VISIBLE);
                } else {
                    AppPrefs.save(pv, "volume_layout", "");
                    pv.volumeLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 1: {
                player pv = (player) callback;
                if (b) {
                    AppPrefs.save(pv, "light_layout", "true");
                    pv.brightnessLayout.setVisibility(View.VISIBLE);
                } else {
                    AppPrefs.save(pv, "light_layout", "");
                    pv.brightnessLayout.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                Chip chip = (Chip) callback;
                // Relays the original button and checked state only when a listener is set there;
                // otherwise the change goes no further.
                CompoundButton.OnCheckedChangeListener i = chip.A;
                if (i != null) {
                    i.onCheckedChanged(buttonView, b);
                }
            }
        }
    }
}
