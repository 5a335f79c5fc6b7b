// Stand-in for Material's TabLayout: a small real view (tabs list, strip slidingTabIndicator, mode, tabGravity) with its Tab and TabView.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import tabs.Callback;
import tabs.Result;

public class TabLayout extends HorizontalScrollView {
    public final ArrayList<Tab> tabs = new ArrayList<>();
    // indicator position
    public int indicatorPosition = -1;
    // mode: 1 fixed, 0 scrollable
    public int mode = 1;
    // gravity: 0 fill
    public int tabGravity = 0;
    public final LinearLayout slidingTabIndicator;
    public Tab selectedTab;
    public Callback selectedListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        slidingTabIndicator = new LinearLayout(context);
        super.addView(slidingTabIndicator, new LayoutParams(-1, -1));
    }

    // TabItem children from XML become tabs
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (!(child instanceof TabItem)) {
            super.addView(child, params);
            return;
        }
        Tab tab = newTab().setText(((TabItem) child).text);
        tab.position = tabs.size();
        tabs.add(tab);
        // Every tab gets an equal share of the width whatever mode holds; in the library's
        // scrollable mode (0) tabs take their own width instead.
        slidingTabIndicator.addView(tab.view, new LinearLayout.LayoutParams(0, -1, 1f));
        if (tab.position == 0) {
            selectTab(tab);
        }
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        tab.view = new TabView(getContext(), tab);
        return tab;
    }

    // marks its view and tells the listener
    public void selectTab(Tab tab) {
        // Picking the current tab again does nothing here, while the library reports it to
        // onTabReselected; this stub's one callback also never hears about the tab that lost
        // selection.
        if (tab == selectedTab) {
            return;
        }
        if (selectedTab != null) {
            selectedTab.view.setSelected(false);
        }
        selectedTab = tab;
        tab.view.setSelected(true);
        if (selectedListener != null) {
            selectedListener.onResult(new Result(tab.position));
        }
    }

    public void setOnTabSelectedListener(Callback listener) {
        this.selectedListener = listener;
    }

    public Tab getTabAt(int index) {
        // An index out of range throws IndexOutOfBoundsException here, while the library's
        // getTabAt returns null.
        return tabs.get(index);
    }

    // Stand-in for Material's TabLayout.Tab: its position, parent TabLayout and tab view.
    public static final class Tab {
        public int position = -1;
        public TabLayout parent;
        public TabView view;

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }
    }

    // Stand-in for Material's TabLayout.TabView: a text cell underlined when selected; a tap selects its tab.
    public static final class TabView extends android.widget.TextView {
        public final Tab tab;
        private final Paint paint = new Paint();

        public TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            setGravity(Gravity.CENTER);
            setClickable(true);
            paint.setColor(0xFFFFFFFF);
        }

        @Override
        public boolean performClick() {
            super.performClick();
            tab.parent.selectTab(tab);
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (isSelected()) {
                canvas.drawRect(0, getHeight() - 6, getWidth(), getHeight(), paint);
            }
        }
    }
}
