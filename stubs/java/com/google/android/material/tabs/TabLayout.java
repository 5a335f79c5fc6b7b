// Stand-in for Material's TabLayout: a small real view (tab list t, strip v, mode U, gravity R).
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import d3.f_2;
import d3.h;
import java.util.ArrayList;
import tabs.Callback;
import tabs.Result;

public class TabLayout extends HorizontalScrollView {
    public final ArrayList<f_2> t = new ArrayList<>();
    // indicator position
    public int s = -1;
    // mode: 1 fixed, 0 scrollable
    public int U = 1;
    // gravity: 0 fill
    public int R = 0;
    public final LinearLayout v;
    public f_2 selected;
    public Callback listener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        v = new LinearLayout(context);
        super.addView(v, new LayoutParams(-1, -1));
    }

    // TabItem children from XML become tabs
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (!(child instanceof TabItem)) {
            super.addView(child, params);
            return;
        }
        f_2 tab = f().a(((TabItem) child).text);
        tab.d = t.size();
        t.add(tab);
        v.addView(tab.g, new LinearLayout.LayoutParams(0, -1, 1f));
        if (tab.d == 0) {
            h(tab);
        }
    }

    // newTab
    public f_2 f() {
        f_2 tab = new f_2();
        tab.f = this;
        tab.g = new h(getContext(), tab);
        return tab;
    }

    // selectTab: marks its view and tells the listener
    public void h(f_2 tab) {
        if (tab == selected) {
            return;
        }
        if (selected != null) {
            selected.g.setSelected(false);
        }
        selected = tab;
        tab.g.setSelected(true);
        if (listener != null) {
            listener.onResult(new Result(tab.d));
        }
    }

    public void setOnTabSelectedListener(Callback listener) {
        this.listener = listener;
    }

    public f_2 getTabAt(int index) {
        return t.get(index);
    }
}
