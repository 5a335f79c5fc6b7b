// Stand-in for AppCompat's ActionMenuView: plain, no job runs through it.
package androidx.appcompat.widget;

import menu.MenuCallback;
import menuview.ItemClickListener;

public class ActionMenuView {
    public MenuCallback N;
    public ItemClickListener S;
}
