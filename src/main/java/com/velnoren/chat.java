/*
 * Sets up the chat screen. It lays out activity_chat, keeps the screen on, and applies the same
 * orientation split as the list screens: hidden system bars with zero padding in landscape, and
 * visible bars with a 99 px top inset in portrait. Unlike those screens, it makes no grid or
 * nav-bar visibility changes.
 */
package com.velnoren;

import app.navigation.NavItemSelectedListener;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import base.HostActivity;

public class chat  extends HostActivity {
    public static final int START_INDEX=0;
    public RelativeLayout rootLayout;
    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        setContentView(R.layout.activity_chat);
        // Bind UI components
        rootLayout = findViewById(R.id.rl);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display dm = getWindowManager().getDefaultDisplay();
        dm.getMetrics(displayMetrics);
        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Set up full screen mode for landscape
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            rootLayout.setPadding(0,0,0,0);
        }
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            rootLayout.setPadding(0, 99, 0, 0);
        }
        // ------ Bottom Navigation Bar ----
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // The chat item is selected before the listener is attached, so this selection is not
        // delivered to NavItemSelectedListener.
        navView.setSelectedItemId(R.id.nav_chat); // Chat selected

        // Handle navigation item selection
        navView.setOnItemSelectedListener(new NavItemSelectedListener(18, this));
    }
}
