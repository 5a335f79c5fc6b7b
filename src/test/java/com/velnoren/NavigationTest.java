/*
 * Exercises the bottom navigation across the channel list (MainActivity), chat and movie screens
 * under Robolectric. It checks which item each screen marks, which screen a tap starts, when a
 * screen finishes instead, and chat's layout in each orientation. The helpers read the marked item
 * and tap one, returning the intent the tap started.
 */
package com.velnoren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * Id of the item the screen's bottom bar marks as selected.
     */
    static int selected(Activity screen) {
        return ((BottomNavigationView) screen.findViewById(R.id.nav_view)).selectedId;
    }

    // Taps the item and returns the screen it started, or null
    static Intent tap(Activity screen, int item) {
        screen.findViewById(item).performClick();
        // getNextStartedActivity consumes the intent, so each tap is checked on its own; null
        // means the tap started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachItemOpensItsScreenWhichShowsItSelected() throws Exception {
        StubServer.login("nav-device");
        MainActivity channels = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.id.nav_live, selected(channels));
        // Tapping the current screen's own item starts nothing.
        assertNull(tap(channels, R.id.nav_live));
        Intent open = tap(channels, R.id.nav_chat);
        assertEquals(chat.class.getName(), open.getComponent().getClassName());
        assertFalse(channels.isFinishing());
        assertEquals(R.id.nav_live, selected(channels));

        chat talk = Robolectric.buildActivity(chat.class, open).setup().get();
        assertEquals(R.id.nav_chat, selected(talk));
        // Portrait keeps a top padding on the chat root; in landscape it is 0, as the second test
        // shows.
        assertEquals(99, talk.rootLayout.getPaddingTop());
        assertNull(tap(talk, R.id.nav_chat));
        // Live TV gives way to the channel screen beneath, whose shown grid still follows a search
        assertNull(tap(talk, R.id.nav_live));
        assertTrue(talk.isFinishing());
        assertEquals(R.id.nav_chat, selected(talk));
        channels.searchField.setText("sports");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#sports", ChannelsTest.text(channels.gridView.getChildAt(0), R.id.itemChannels));

        // A new chat screen is needed because the previous one finished.
        talk = Robolectric.buildActivity(chat.class, open).setup().get();
        open = tap(talk, R.id.nav_movie);
        assertEquals(mvs.class.getName(), open.getComponent().getClassName());
        assertTrue(talk.isFinishing());

        mvs movies = Robolectric.buildActivity(mvs.class, open).setup().get();
        assertEquals(R.id.nav_movie, selected(movies));
        assertNull(tap(movies, R.id.nav_live));
        assertTrue(movies.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void chatIsFullScreenInLandscape() {
        chat talk = Robolectric.buildActivity(chat.class).setup().get();
        assertEquals(0, talk.rootLayout.getPaddingTop());
        // Landscape sets the decor view flags that hide both the navigation bar and the status
        // bar.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN,
                talk.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(R.id.nav_chat, selected(talk));
    }
}
