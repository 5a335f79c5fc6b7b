// Stand-in for Material's BottomNavigationView: one text cell per item of its app:menu, selection and listener.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {
    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public final Menu menu;
    public int selectedId;
    public OnItemSelectedListener listener;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("menu")) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
        // Any number of items gets a cell here, while the library throws IllegalArgumentException
        // for a menu with more than five items.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Each cell shows only the item's title; the library's items also show the menu item's
            // icon, which this stub ignores.
            TextView cell = new TextView(context);
            cell.setId(item.getItemId());
            cell.setText(item.getTitle());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 24, 0, 24);
            cell.setOnClickListener(v -> setSelectedItemId(v.getId()));
            addView(cell, new LayoutParams(0, -2, 1f));
        }
        if (menu.size() > 0) {
            mark(menu.getItem(0).getItemId());
        }
    }

    // As the library: the listener may refuse; otherwise the item becomes the selected one
    public void setSelectedItemId(int id) {
        MenuItem item = menu.findItem(id);
        if (item != null && (listener == null || listener.onNavigationItemSelected(item))) {
            mark(id);
        }
    }

    private void mark(int id) {
        selectedId = id;
        for (int i = 0; i < getChildCount(); i++) {
            TextView cell = (TextView) getChildAt(i);
            cell.setSelected(cell.getId() == id);
            cell.setTypeface(null, cell.getId() == id ? Typeface.BOLD : Typeface.NORMAL);
            menu.getItem(i).setChecked(cell.getId() == id);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
