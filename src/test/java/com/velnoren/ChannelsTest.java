/*
 * Robolectric tests of the channel grid in MainActivity, using data served by StubServer after
 * logging in as "channels-device". They cover tabs and cell contents, search with its keyboard and
 * clear icon, and the search bar hiding on scroll. They also cover turning the phone without
 * recreating the screen, and a tapped cell that pulses before opening a player. The helpers log in
 * and build the activity, render any cell through the adapter, read a TextView's text, and move
 * the main looper's clock forward.
 */
package com.velnoren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import json.JsonArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    static ActivityController<MainActivity> open() throws Exception {
        StubServer.login("channels-device");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static View cell(MainActivity a, int i) {
        // A null convertView makes the adapter build a fresh cell, so cells not laid out on screen
        // can be read too.
        return a.gridView.getAdapter().getView(i, null, a.gridView);
    }

    static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    static void pass(long ms) {
        // Runs the work posted to the main looper that falls due within ms milliseconds of looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void gridShowsTheFirstGroupAndTabsSwitchGroups() throws Exception {
        // Viewer counts are set before opening: News One gets 3, and a channel missing from this
        // list must hide its playing label.
        AppPrefs.viewersJson = "[{\"channelId\":\"News One\",\"users\":3}]";
        MainActivity a = open().get();
        String tabs = "";
        for (com.google.android.material.tabs.TabLayout.Tab tab : a.categoryTabs.tabs) {
            // Builds for example "Home*,News,Sports,", where * marks the selected tab.
            tabs += tab.view.getText() + (tab.view.isSelected() ? "*," : ",");
        }
        assertEquals("Home*,News,Sports,", tabs);
        View one = cell(a, 0), two = cell(a, 1);
        assertEquals(2, a.gridView.getCount());
        // A cell's name starts with the channel's initial ("N News One"), and the playing label
        // shows the 3 viewers from viewersJson.
        assertEquals("N News One|News|HD|3", text(one, R.id.itemName) + "|" + text(one, R.id.itemChannels)
                + "|" + text(one, R.id.tvquality) + "|" + text(one, R.id.playing));
        assertEquals(View.VISIBLE, one.findViewById(R.id.playingLay).getVisibility());
        // The second channel has no quality and no viewers, so both labels are gone.
        assertEquals(View.GONE, two.findViewById(R.id.tvquality).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.playingLay).getVisibility());
        View shown = a.gridView.getChildAt(0);
        // Thumbnails and icons load in the background, so the test waits until both are bitmaps.
        StubServer.waitFor(() -> ((ImageView) shown.findViewById(R.id.itemImage)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) shown.findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) shown.findViewById(R.id.itemImage)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) shown.findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable);

        // Text typed before switching tabs must be cleared by the switch.
        a.searchField.setText("two");
        a.categoryTabs.tabs.get(2).view.performClick();
        assertEquals("", a.searchField.getText().toString());
        assertEquals("S Sports One|Sports", text(cell(a, 0), R.id.itemName) + "|" + text(cell(a, 0), R.id.itemChannels));
        // The first category's tab shows the first group, as the "Home" tab does
        a.categoryTabs.tabs.get(1).view.performClick();
        assertEquals("News", text(cell(a, 0), R.id.itemChannels));
    }

    // The keyboard is up over the focused field (Robolectric's getCurrentFocus reads only what the shadow is told)
    static void type(MainActivity a, InputMethodManager keyboard) {
        // setCurrentFocus is needed because Robolectric's getCurrentFocus returns only what the
        // shadow was given, and the keyboard code reads it.
        a.searchField.requestFocus();
        shadowOf(a).setCurrentFocus(a.searchField);
        keyboard.showSoftInput(a.searchField, 0);
    }

    @Test
    public void searchListsMatchesOfEveryGroupAndItsKeysWork() throws Exception {
        MainActivity a = open().get();
        EditText field = a.searchField;
        InputMethodManager keyboard = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        type(a, keyboard);
        // Search ignores case and spans every group: "oNe" finds News One and Sports One, and the
        // category label shows "#" plus the query.
        field.setText("oNe");
        assertEquals(2, a.gridView.getCount());
        assertEquals("News One|#oNe", text(cell(a, 0), R.id.itemName) + "|" + text(cell(a, 0), R.id.itemChannels));
        assertEquals("Sports One", text(cell(a, 1), R.id.itemName));
        // While text is present, the right-hand drawable is a rectangle; after clearing it becomes
        // an oval again.
        assertEquals(GradientDrawable.RECTANGLE, ((GradientDrawable) field.getCompoundDrawables()[2]).getShape());
        // The search key hides the keyboard and takes focus off the field.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertFalse(field.hasFocus());
        // A tap on the screen around the search closes the keyboard too
        type(a, keyboard);
        a.rootLayout.performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertFalse(field.hasFocus());

        // A touch left of the right-hand icon keeps the text; one on it clears it
        type(a, keyboard);
        // x=1 is at the field's left edge, far from the icon; width-1 lands on the icon at the
        // right.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 5, 0));
        assertEquals("oNe", field.getText().toString());
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getWidth() - 1, 5, 0));
        assertEquals("", field.getText().toString());
        assertEquals(GradientDrawable.OVAL, ((GradientDrawable) field.getCompoundDrawables()[2]).getShape());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertFalse(field.hasFocus());
    }

    @Test
    public void searchBarHidesWhenTheGridLeavesItsTop() throws Exception {
        MainActivity a = open().get();
        // Selecting row 1 moves the grid off its top; pass(0) runs the posted scroll callbacks.
        a.gridView.setSelection(1);
        pass(0);
        assertEquals(View.GONE, a.searchBar.getVisibility());
        a.gridView.setSelection(0);
        pass(0);
        assertEquals(View.VISIBLE, a.searchBar.getVisibility());
    }

    @Test
    public void turningThePhoneRelaysTheSameScreen() throws Exception {
        ActivityController<MainActivity> screen = open();
        MainActivity a = screen.get();
        a.categoryTabs.tabs.get(2).view.performClick();
        pass(500);
        // The portrait thumbnail height is kept to compare with landscape.
        int portrait = a.gridView.getChildAt(0).findViewById(R.id.itemImage).getLayoutParams().height;
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        // The manifest lets the screen handle the turn itself: same instance, tab kept
        assertSame(a, screen.get());
        // Landscape drops the top padding that portrait sets to 99.
        assertEquals(0, a.rootLayout.getPaddingTop());
        pass(500);
        assertEquals(4, a.gridView.getNumColumns());
        View thumb = a.gridView.getChildAt(0).findViewById(R.id.itemImage);
        // The thumbnail height is two thirds of its width with integer division, e.g. width 301
        // gives 301/3*2 = 200.
        assertEquals(thumb.getWidth() / 3 * 2, thumb.getLayoutParams().height);
        assertTrue(thumb.getLayoutParams().height < portrait);
        // The Sports tab picked before the turn still shows its channel.
        assertEquals("S Sports One", text(a.gridView.getChildAt(0), R.id.itemName));

        RuntimeEnvironment.setQualifiers("+port");
        screen.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        pass(0);
        assertEquals(1, a.gridView.getNumColumns());
        assertEquals(99, a.rootLayout.getPaddingTop());
    }

    @Test
    public void tappingAChannelPulsesItThenOpensItsPlayer() throws Exception {
        MainActivity a = open().get();
        View shown = a.gridView.getChildAt(0);
        // With frames paused, animation steps follow the looper clock, so the pulse can be caught
        // halfway through.
        ShadowChoreographer.setPaused(true);
        a.gridView.performItemClick(shown, 0, 0);
        for (int i = 0; i < 5; i++) {
            pass(20);
        }
        // After about 100 ms the cell is enlarged and no player has started; the extra 200 ms lets
        // the delayed launch run.
        assertTrue(shown.getScaleX() > 1f);
        assertNull(shadowOf(a).getNextStartedActivity());
        pass(200);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(player_portrait.class.getName(), play.getComponent().getClassName());
        assertEquals("News One", play.getStringExtra("chname"));
        // catID is the first stream's id, "1", whichever channel was tapped.
        assertEquals("1", play.getStringExtra("catID"));
        assertEquals("HD", new JsonArray(play.getStringExtra("vq")).getObject(0).getString("name"));

        RuntimeEnvironment.setQualifiers("+land");
        // A screen built under landscape qualifiers opens the full player instead.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.gridView.performItemClick(a.gridView.getChildAt(1), 1, 1);
        pass(300);
        play = shadowOf(a).getNextStartedActivity();
        assertEquals(player.class.getName(), play.getComponent().getClassName());
        assertEquals("News Two", play.getStringExtra("chname"));
    }
}

