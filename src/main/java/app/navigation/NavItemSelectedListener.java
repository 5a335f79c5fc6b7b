package app.navigation;

import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velnoren.MainActivity;
import com.velnoren.R;
import com.velnoren.chat;
import com.velnoren.mvs;

import base.HostActivity;

/**
 * Bottom navigation of the channels (kind 17), chat (18) and movies (19) screens: another item
 * opens its screen and chat and movies give way to it; Live TV goes back to the channel screen,
 * which lies beneath them. The current item stays selected.
 */
public final class NavItemSelectedListener implements BottomNavigationView.OnItemSelectedListener {
    public final int kind;
    public final HostActivity target;

    public NavItemSelectedListener(int kind, HostActivity target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Class<?> screen = item.getItemId() == R.id.nav_chat ? chat.class
                : item.getItemId() == R.id.nav_movie ? mvs.class : MainActivity.class;
        // The screen's own item: true keeps it selected and nothing opens.
        if (screen == target.getClass()) {
            return true;
        }
        // Live TV starts nothing, because the channel screen already lies beneath.
        if (screen != MainActivity.class) {
            target.startActivity(new Intent(target, screen));
        }
        // Kind 17 is the channel screen, which stays; chat and movies close.
        if (kind != 17) {
            target.finish();
        }
        // False keeps the selection on this screen's item, since it either stays or closes.
        return false;
    }
}
