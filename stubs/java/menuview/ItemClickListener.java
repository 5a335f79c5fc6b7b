// Stand-in for AppCompat's MenuBuilder.Callback item-click part.
package menuview;

import android.view.MenuItem;

import menu.MenuModel;

public interface ItemClickListener {
    boolean onMenuItemClick(MenuModel menu, MenuItem item);
}
