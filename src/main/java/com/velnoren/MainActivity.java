/*
 * Builds the channel screen. onCreate parses intro.configJson and stores its Streams array, the
 * first stream, that stream's Channels and the token in static fields that the adapter and
 * listeners can reach. It then adds one category tab per stream and binds a ListItemAdapter to the
 * grid. Layout follows orientation: landscape gives 4 columns, hidden system bars, no top padding
 * and no bottom navigation, while portrait gives 1 column, visible bars, a 99 px top inset and the
 * navigation bar. onConfigurationChanged applies the same split again on rotation. Both paths post
 * delayed work on the shared handler.
 */
package com.velnoren;

import util.AppPrefs;
import app.display.ResizeRunnable;
import app.navigation.NavItemSelectedListener;
import app.tasks.DispatchRunnable;

import app.ui.ActionClickListener;
import app.ui.ClearTextTouchListener;
import app.ui.ContentRefreshCallback;
import app.ui.EditorActionListener;
import app.ui.ListItemAdapter;
import app.ui.PulseItemClickListener;
import app.ui.ScrollStateListener;
import app.ui.SearchTextWatcher;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import json.JsonArray;
import json.JsonException;
import json.JsonObject;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import com.google.android.material.tabs.TabLayout.Tab;
import com.google.android.material.tabs.TabLayout.TabView;

import base.HostActivity;

import java.util.ArrayList;

/**
 * Main activity that shows the list of channels with categories
 */
public class MainActivity extends HostActivity {

    public static JsonArray streams;
    public static JsonArray channels;
    public static ListItemAdapter adapter;
    /**
     * Set on each onCreate to an int in [1000, 1000998]: Math.random() in [0, 1) is multiplied by
     * 999999, 1000 is added, and the cast truncates.
     */
    public static int randomCode;
    /**
     * Copied from the config's "token" field each time onCreate parses it. It keeps its old value
     * if parsing fails first.
     */
    public static String authToken;
    public static JsonObject firstStream;
    public TabLayout categoryTabs;
    public GridView gridView;
    public RelativeLayout rootLayout;
    public LinearLayout searchBar;
    public EditText searchField;
    /**
     * Created on the main thread, so the posted ResizeRunnable and DispatchRunnable run there
     * after their 400 ms delays.
     */
    public final Handler handler = new Handler();
    /**
     * Holds "landscape" or "portrait". It stays null when the configuration reports neither, such
     * as ORIENTATION_UNDEFINED.
     */
    public String orientation;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Post a delayed update after 400ms
        handler.postDelayed(new ResizeRunnable(1), 400);

        // Only the two named orientations change anything, and other values leave the layout as it
        // was. Arrow cases do not fall through, so exactly one branch runs.
        switch (newConfig.orientation)
        {
            case Configuration.ORIENTATION_LANDSCAPE -> {
                gridView.setNumColumns(4);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                rootLayout.setPadding(0,0,0,0);
                findViewById(R.id.nav_view).setVisibility(View.GONE);
                orientation="landscape";
            }
            case Configuration.ORIENTATION_PORTRAIT -> {
                gridView.setNumColumns(1);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                // setPadding takes raw pixels, so the top inset is 99 px whatever the screen
                // density.
                rootLayout.setPadding(0, 99, 0, 0);
                findViewById(R.id.nav_view).setVisibility(View.VISIBLE);
                orientation="portrait";
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set layout
        setContentView(R.layout.activity_main);

        try {
            // A JsonException here is dropped, and startup carries on with whatever AppPrefs
            // already held.
            AppPrefs.load();
        } catch (JsonException e) {
            // Handle exception if needed
        }
//GLOBAL ORIENTATION

        final int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        // Rotation 0 or 180 is the display's natural rotation, and the orientation choice is then
        // left to the system. At 90 or 270 the activity is pinned to landscape.
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        //END
        setContentView(R.layout.activity_main);
        // Initialize random code
        randomCode = (int) (Math.random() * 999999 + 1000);

        // Bind UI components
        categoryTabs = findViewById(R.id.categoryTab);
        gridView = findViewById(R.id.gv);
        rootLayout = findViewById(R.id.rl);
        searchBar = findViewById(R.id.ll_search);
        searchField = findViewById(R.id.et_serach);

        rootLayout.setOnClickListener(new ActionClickListener(0, this));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display dm = getWindowManager().getDefaultDisplay();
        dm.getMetrics(displayMetrics);
        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // These two checks set up the same grid, bars and padding as onConfigurationChanged but
        // leave nav_view alone. Its visibility is set further down, after it is looked up.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            orientation="landscape";
            gridView.setNumColumns(4);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            rootLayout.setPadding(0,0,0,0);

        }
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            gridView.setNumColumns(1);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            rootLayout.setPadding(0, 99, 0, 0);
            orientation="portrait";
        }

        // A JsonException anywhere in this block skips the rest of it, leaving the tabs, adapter
        // and grid listeners unset. The dispatch post, bottom navigation and search setup after
        // the block still run.
        try
        {
            // Load channel data from JSON
            JsonObject dataObject = new JsonObject(intro.configJson);

            streams = dataObject.getArray("Streams"); // Category-wise channels
            // getObject(0) requires at least one stream, and channels holds the Channels list of
            // that first category.
            firstStream = streams.getObject(0);
            channels = firstStream.getArray("Channels");
            String ip = dataObject.getString("ip");
            authToken = dataObject.getString("token").toString();

            // Create category tabs
            for (Integer i = 0; i < streams.values.size(); i++)
            {
                // Each tab takes the stream's "name", so tab i corresponds to streams entry i.
                String tabTitle = streams.getObject(i).get("name").toString();
                TabLayout tabLayout = categoryTabs;
                Tab newTab = tabLayout.newTab();
                newTab.setText(tabTitle);
                ArrayList<Tab> tabList = tabLayout.tabs;
                boolean isEmpty = tabList.isEmpty();
                int position = tabList.size();
                // newTab() sets the parent to this layout, so this check passes for tabs created
                // just above.
                if (newTab.parent != tabLayout)
                {
                    throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
                }
                // Appending at index size() keeps the tabs in config order. For example, the third
                // stream gets position 2 when two tabs already exist.
                newTab.position = position;
                tabList.add(position, newTab);
                int selectedTabPosition = -1;
                // Never runs when appending at the end, since position + 1 equals the new size, so
                // indicatorPosition becomes -1 each time.
                for (int j = position + 1, tabListSize = tabList.size(); j < tabListSize; ++j)
                {
                    if (tabList.get(j).position == tabLayout.indicatorPosition)
                    {
                        selectedTabPosition = j;
                    }
                    tabList.get(j).position = j;
                }

                tabLayout.indicatorPosition = selectedTabPosition;
                TabView tabView = newTab.view;
                // Each new tab view starts out neither selected nor activated. Only the selectTab
                // call below changes that, and only for the first tab.
                tabView.setSelected(false);
                tabView.setActivated(false);
                int tabIndex = newTab.position;
                // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so by default a tab wraps its width
                // and fills the strip's height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
                // Mode 1 is MODE_FIXED and gravity 0 is GRAVITY_FILL. In that combination every
                // tab gets width 0 with weight 1, so the strip is shared evenly; for example, 4
                // tabs take a quarter each.
                if (tabLayout.mode == 1 && tabLayout.tabGravity == 0)
                {
                    params.width = 0;
                    params.weight = 1.0f;
                }
                else
                {
                    params.width = -2;
                    params.weight = 0.0f;
                }
                // Inserting at the tab's own position keeps the view order in the strip the same
                // as the tabs list.
                tabLayout.slidingTabIndicator.addView(tabView, tabIndex, params);

                // isEmpty was read before the add, so only the first tab, stream 0, is selected
                // here. The tab-selected listener is attached after the loop, so this initial
                // selection happens before that listener exists.
                if (isEmpty)
                {
                    TabLayout parent = newTab.parent;
                    if (parent == null)
                    {
                        throw new IllegalArgumentException("Tab not attached to a TabLayout");
                    }
                    parent.selectTab(newTab);
                }

            }

            // GridView setup
            adapter = new ListItemAdapter(this, 0);
            // adapter is static, so other classes reach it as MainActivity.adapter, and each
            // onCreate replaces it.
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new PulseItemClickListener(this));

            // Category tab click listener
            categoryTabs.setOnTabSelectedListener(new ContentRefreshCallback(this, 0));

            gridView.setOnScrollListener(new ScrollStateListener(0, this));

        }
        catch (JsonException e)
        {
        }
        // Posted whether or not parsing succeeded, so DispatchRunnable with code 7 always runs 400
        // ms after onCreate.
        handler.postDelayed(new DispatchRunnable(7, this), 400);
        // ------ Bottom Navigation Bar ----
        BottomNavigationView navView = findViewById(R.id.nav_view);

        switch (this.getResources().getConfiguration().orientation)
        {
            case Configuration.ORIENTATION_LANDSCAPE -> {
                navView.setVisibility(View.GONE);
            }
            case Configuration.ORIENTATION_PORTRAIT -> {
                navView.setVisibility(View.VISIBLE);
            }
        }

        navView.setOnItemSelectedListener(new NavItemSelectedListener(17, this));
        //adding hint in search bar
        SpannableString spannableString = new SpannableString("Search");
        // The italic span covers the whole hint, characters 0 to 6 of "Search".
        int textSize = spannableString.length();
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, textSize, 0);
        searchField.setHint(spannableString);

        Drawable img_s = ContextCompat.getDrawable(this, R.drawable.search);
        img_s.setBounds(0, 0, img_s.getIntrinsicWidth(), img_s.getIntrinsicHeight());
        Drawable img_x = ContextCompat.getDrawable(this, R.drawable.close);
        // img_x is given img_s's intrinsic width and height, so both icons share the same bounds
        // when swapped in the field.
        img_x.setBounds(0, 0, img_s.getIntrinsicWidth(), img_s.getIntrinsicHeight());

        searchField.setOnEditorActionListener(new EditorActionListener(this, 0));

        // The watcher and the touch listener below receive the same drawables, so the search field
        // can switch between the search and close icons.
        searchField.addTextChangedListener(new SearchTextWatcher(this, img_s, img_x, 0));

        searchField.setOnTouchListener(new ClearTextTouchListener(this, img_s, 0));
    }
    /**
     * Any failure is caught and ignored, leaving the keyboard as it is. One such failure is no
     * view having focus, which makes getCurrentFocus() return null.
     */
    public static void hideKeyboard(HostActivity activity) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }
    @Override
    public void onBackPressed() {
        // Finishes this activity directly.
        finish();
    }
}
