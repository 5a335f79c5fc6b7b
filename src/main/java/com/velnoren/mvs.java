package com.velnoren;

import app.navigation.NavItemSelectedListener;
import app.tasks.DispatchRunnable;

import app.ui.ClearTextTouchListener;
import app.ui.ContentRefreshCallback;
import app.ui.EditorActionListener;
import app.ui.GridItemClickListener;
import app.ui.ListItemAdapter;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import json.JsonArray;
import json.JsonObject;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import com.google.android.material.tabs.TabLayout.Tab;
import com.google.android.material.tabs.TabLayout.TabView;

import base.HostActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Activity that displays movies in a grid view with category tabs and search functionality.
 * The activity handles orientation changes and provides transitions between grid layouts
 * based on device orientation (landscape/portrait).
 */
public class mvs extends HostActivity {

    /**
     * Movies screen: category tabs, a shuffled grid and search.
     */
    public static final int START_INDEX = 0;

    // Layout elements and adapters
    public GridView gridView;
    public ListItemAdapter movieAdapter;

    // Storage for movie data collections
    public JsonArray movies;
    public JsonArray shuffledMovies;

    // Category navigation tabs
    public TabLayout categoryTabs;


    // Root layout container
    public RelativeLayout rootLayout;

    // Search container and input field
    public LinearLayout searchBar;
    public EditText searchField;

    // Handler for posting delayed UI updates
    public final Handler handler = new Handler();



    /**
     * Initializes the activity with layout configurations, UI elements, event listeners,
     * and initial movie data. Sets up the grid view, search functionality, and bottom navigation.
     *
     * @param b Bundle containing the activity's previously saved state
     */
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Set layout for the movies screen
        setContentView(R.layout.activity_movies);

        // Initialize UI components with their corresponding view IDs
        categoryTabs = findViewById(R.id.categoryTab);                  // Category navigation tabs
        gridView = findViewById(R.id.gv);             // Main movie grid display
        rootLayout = findViewById(R.id.rl);          // Root layout container
        searchBar = findViewById(R.id.ll_search);                  // Search container layout
        searchField = findViewById(R.id.et_serach);                // Search input field


        // Read display metrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display dm = getWindowManager().getDefaultDisplay();
        dm.getMetrics(displayMetrics);

        // Keep screen on during use to prevent sleep timeout
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //GLOBAL ORIENTATION

        final int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        // Same rotation lock as MainActivity: sideways at start locks to landscape.
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        //END

        // Configure UI based on current orientation
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Set grid to 6 columns for landscape and enable full screen
            gridView.setNumColumns(6);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            rootLayout.setPadding(0,0,0,0);
        }
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // Set grid to 3 columns for portrait and show system bars
            gridView.setNumColumns(3);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            rootLayout.setPadding(0, 99, 0, 0);
        }

        try {
            // Parse movie data from configuration
            JsonObject dataObject = new JsonObject(intro.configJson);
            movies = dataObject.getArray("Movies");

            // Create shuffled movie collection for randomized display
            shuffledMovies = movies.getObject(0).getArray("movies");
            ArrayList<JsonObject> shuffledList = new ArrayList<>();

            // Convert to list for shuffling
            for (int i = 0; i < shuffledMovies.values.size(); i++) {
                shuffledList.add(shuffledMovies.getObject(i));
            }

            // Randomize movie order
            Collections.shuffle(shuffledList);

            // Create new shuffled array
            shuffledMovies = new JsonArray();
            for (JsonObject item : shuffledList) {
                shuffledMovies.add(item);
            }

            // Initialize adapter with context
            movieAdapter = new ListItemAdapter(this, 1);
            gridView.setAdapter(movieAdapter);

            // Dynamically create category tabs for movies
            for(Integer i = 0;i<movies.values.size();i++)
            {

                String tabTitle=movies.getObject(i).getString("name");
                TabLayout tabLayout = categoryTabs;
                Tab newTab = tabLayout.newTab();
                newTab.setText(tabTitle);
                ArrayList<Tab> tabList = tabLayout.tabs;
                boolean isEmpty = tabList.isEmpty();
                int position = tabList.size();
                if (newTab.parent != tabLayout)
                {
                    throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
                }
                newTab.position = position;
                tabList.add(position, newTab);
                int selectedTabPosition = -1;
                // Empty when appending, so indicatorPosition is reset to -1 each pass.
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
                tabView.setSelected(false);
                tabView.setActivated(false);
                int tabIndex = newTab.position;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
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
                tabLayout.slidingTabIndicator.addView(tabView, tabIndex, params);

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

            // Set up click listener for category tabs
            categoryTabs.setOnTabSelectedListener(new ContentRefreshCallback(this, 1));

            // Set up click listener for movie grid items
            gridView.setOnItemClickListener(new GridItemClickListener(0, this));

        } catch (Exception e)
        {
            // Handle configuration errors
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Configure bottom navigation bar
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Set visibility based on orientation
        switch (this.getResources().getConfiguration().orientation)
        {
            case Configuration.ORIENTATION_LANDSCAPE -> {
                navView.setVisibility(View.GONE);
            }
            case Configuration.ORIENTATION_PORTRAIT -> {
                navView.setVisibility(View.VISIBLE);
            }
        }

        // Select movies item in navigation
        navView.setSelectedItemId(R.id.nav_movie);

        // Set up navigation listener
        navView.setOnItemSelectedListener(new NavItemSelectedListener(19, this));

        // Add italic style to search hint text
        SpannableString spannableString = new SpannableString("Search");
        int textSize = spannableString.length();
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, textSize, 0);
        searchField.setHint(spannableString);

        // Load and set search and close icons
        Drawable img_s = ContextCompat.getDrawable(this, R.drawable.search);
        img_s.setBounds(0, 0, img_s.getIntrinsicWidth(), img_s.getIntrinsicHeight());
        Drawable img_x = ContextCompat.getDrawable(this, R.drawable.close);
        // The close icon takes the search icon's bounds so both match.
        img_x.setBounds(0, 0, img_s.getIntrinsicWidth(), img_s.getIntrinsicHeight());

        // Configure search field behavior
        // Handle keyboard search button
        searchField.setOnEditorActionListener(new EditorActionListener(this, 1));

        // Watch search input
        searchField.addTextChangedListener(new SearchTextWatcher(this, img_s, img_x, 1));

        // Set up touch listener for search field
        searchField.setOnTouchListener(new ClearTextTouchListener(this, img_s, 1));

        // Grid scroll handling
        gridView.setOnScrollListener(new ScrollStateListener(1, this));
    }

    /**
     * Handles changes in device configuration, particularly orientation changes.
     * Updates grid layout, system UI visibility, and padding based on new orientation.
     *
     * @param newConfig The new device configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Post a delayed update after 400ms
        handler.postDelayed(new DispatchRunnable(10, this), 400);

        // Adjust UI elements based on new orientation
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE -> {
                gridView.setNumColumns(6);  // More columns in landscape
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                rootLayout.setPadding(0, 0, 0, 0);  // No padding in landscape
                findViewById(R.id.nav_view).setVisibility(View.GONE);
            }
            // Keep 3 columns and 99 px padding in step with onCreate.
            case Configuration.ORIENTATION_PORTRAIT -> {
                gridView.setNumColumns(3);  // Fewer columns in portrait
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                rootLayout.setPadding(0, 99, 0, 0);  // Add padding in portrait
                findViewById(R.id.nav_view).setVisibility(View.VISIBLE);
            }
        }
    }
}
