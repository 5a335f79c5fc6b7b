package app.ui;

import android.view.View;

import com.velnoren.player;

/**
 * Clicks on the landscape player: 0 options (the settings panel), 1 the server list, 2 the quality
 * list, 3 the overlay (closes the settings panel), 4 back, 5 chat (the viewer count), 6 close.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final player target;
    public final int kind;

    public PlayerClickListener(player target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        player pv = target;
        switch (kind) {
            case 0:
                toggle(pv.closeLayout);
                return;
            case 1:
                // The server and quality lists share one place: opening one hides the other.
                pv.qualityGroup.setVisibility(View.GONE);
                toggle(pv.serverGroup);
                return;
            case 2:
                pv.serverGroup.setVisibility(View.GONE);
                toggle(pv.qualityGroup);
                return;
            case 3:
                pv.closeLayout.setVisibility(View.GONE);
                return;
            case 4:
                pv.onBackPressed();
                return;
            case 5:
                toggle(pv.userListLayout);
                return;
            default:
                // Any kind above 5 closes the player.
                player.closeAndExit(pv);
        }
    }

    /**
     * A hidden view becomes GONE, not INVISIBLE, so it leaves the layout.
     */
    private static void toggle(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
