/*
 * Exercises the movie grid activity, mvs, under Robolectric after a login that supplies the movie
 * groups. It covers group tabs, posters with a fallback, the tap that opens player_mvs, search
 * across every group, the search bar that hides on scroll, and a column count that follows
 * orientation without recreating the screen. Names are compared sorted because the grid's order
 * follows shuffledMovies rather than the config.
 */
package com.velnoren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MoviesTest {
    static ActivityController<mvs> open() throws Exception {
        // Every test logs in first; setup() then brings the screen to resumed with the movie
        // groups already in the config.
        StubServer.login("movies-device");
        return Robolectric.buildActivity(mvs.class).setup();
    }

    /**
     * Asks the adapter for a fresh view at position i with no recycled view, so it works for cells
     * that are not laid out.
     */
    static View cell(mvs a, int i) {
        return a.gridView.getAdapter().getView(i, null, a.gridView);
    }

    /** The grid's movie names, sorted unless asked in shown order. */
    static List<String> names(mvs a, boolean sort) {
        List<String> out = new ArrayList<>();
        // getCount is the adapter's item count, so the list holds every movie the current tab or
        // search lets through.
        for (int i = 0; i < a.gridView.getCount(); i++) {
            out.add(((TextView) cell(a, i).findViewById(R.id.moviesname)).getText().toString());
        }
        if (sort) Collections.sort(out);
        return out;
    }

    @Test
    public void groupsBecomeTabsWithPostersAndATapOpensThePlayer() throws Exception {
        mvs a = open().get();
        // Two groups give two tabs; the first is selected and its movies fill the grid.
        assertEquals(2, a.categoryTabs.tabs.size());
        assertEquals("Action", a.categoryTabs.tabs.get(0).view.getText().toString());
        assertTrue(a.categoryTabs.tabs.get(0).view.isSelected());
        assertEquals(List.of("Movie One", "Movie Two"), names(a, true));

        // Tab 1 shows group 1; a poster that fails to load shows the fallback placeholder
        a.categoryTabs.tabs.get(1).view.performClick();
        assertEquals(List.of("Movie Four", "Movie Three"), names(a, true));
        // Shown order is needed to find each movie's cell index.
        List<String> shown = names(a, false);
        ImageView four = cell(a, shown.indexOf("Movie Four")).findViewById(R.id.moviesimg);
        ImageView three = cell(a, shown.indexOf("Movie Three")).findViewById(R.id.moviesimg);
        // Posters load in the background; the wait ends once both image views have a drawable.
        StubServer.waitFor(() -> four.getDrawable() != null && three.getDrawable() != null);
        assertEquals(R.drawable.movies_placeholder, shadowOf(four.getDrawable()).getCreatedFromResId());
        assertTrue(three.getDrawable() instanceof BitmapDrawable);

        // Position 0 of the grid is the first shuffled movie. The started intent carries its name
        // and the shuffled entry's url, which holds a token query.
        a.gridView.performItemClick(null, 0, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(player_mvs.class.getName(), started.getComponent().getClassName());
        assertEquals(shown.get(0), started.getStringExtra("name"));
        assertEquals(a.shuffledMovies.getObject(0).getString("url"), started.getStringExtra("url"));
        assertTrue(started.getStringExtra("url").contains("?token="));
    }

    @Test
    public void searchFindsAcrossGroupsAndEmptyingItRestoresTheTab() throws Exception {
        mvs a = open().get();
        // Search ignores case and looks in both groups: MOVIE T finds Movie Three from the second
        // and Movie Two from the first.
        a.searchField.setText("MOVIE T");
        assertEquals(List.of("Movie Three", "Movie Two"), names(a, true));

        // A touch on the field's right-hand icon empties it, which restores the tab's movies
        int x = a.searchField.getWidth() - a.searchField.getPaddingRight() - 1;
        // An ACTION_UP event on its own is enough to clear the field.
        a.searchField.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("", a.searchField.getText().toString());
        assertEquals(List.of("Movie One", "Movie Two"), names(a, true));
        a.searchField.setText("nothing");
        // A search that matches nothing empties the grid.
        assertEquals(0, a.gridView.getCount());
        // Switching tabs clears the search
        a.categoryTabs.tabs.get(1).view.performClick();
        assertEquals("", a.searchField.getText().toString());
        assertEquals(List.of("Movie Four", "Movie Three"), names(a, true));
    }

    @Test
    public void scrollingHidesTheSearchBarAndTurningRelaysTheGrid() throws Exception {
        ActivityController<mvs> c = open();
        mvs a = c.get();
        // The scroll listener is read from GridView's private field, so scroll positions can be
        // fed in without laying out twenty items.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(a.gridView, "mOnScrollListener");
        // Arguments are first visible 3, visible 6, total 20: scrolled down to item 3 hides the
        // search bar, and back at 0 shows it.
        scroll.onScroll(a.gridView, 3, 6, 20);
        assertEquals(View.GONE, a.searchBar.getVisibility());
        scroll.onScroll(a.gridView, 0, 6, 20);
        assertEquals(View.VISIBLE, a.searchBar.getVisibility());

        assertEquals(3, a.gridView.getNumColumns());
        a.categoryTabs.tabs.get(1).view.performClick();
        // Changes the qualifiers and hands the new configuration to the running screen, which
        // handles it itself.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        // The same screen stays, with its tab, re-laid in 6 columns
        assertSame(a, c.get());
        // The looper is idled so the work the screen posted for the change runs before the column
        // count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(6, a.gridView.getNumColumns());
        // The second tab's movies stay after the turn.
        assertEquals(List.of("Movie Four", "Movie Three"), names(a, true));
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, a.gridView.getNumColumns());
    }
}
