/*
 * Applies a tab selection result to the host screen that kind selects: 0 is MainActivity, 1 is
 * mvs, and any other value is player_portrait. On the two list screens it switches the shown
 * channel group or movie list, clears the search field, then refreshes the grid and scrolls it to
 * the top. On the player screen it swaps the loading bar and the player view. Exceptions raised
 * during a list refresh are caught and ignored.
 */
package app.ui;

import android.view.View;

import com.velnoren.MainActivity;
import com.velnoren.mvs;
import com.velnoren.player_portrait;

import base.HostActivity;
import json.JsonArray;
import json.JsonException;
import json.JsonObject;
import tabs.Callback;
import tabs.Result;
import util.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;

/**
 * kind must match the runtime type of target, because onResult casts target to the screen that
 * kind selects.
 */
public final class ContentRefreshCallback implements Callback {
    public final int kind;
    public final HostActivity target;

    public ContentRefreshCallback(HostActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(Result res) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                try { AppPrefs.load(); } catch (JsonException ignored) {}
                try {
                    // The first two tabs both show the first stream group
                    if (res.tab == 0) {
                        MainActivity.firstStream = MainActivity.streams.getObject(0);
                        MainActivity.channels = MainActivity.firstStream.getArray("Channels");
                    } else {
                        MainActivity.firstStream = MainActivity.streams.getObject(res.tab - 1);
                        MainActivity.channels = MainActivity.firstStream.getArray("Channels");
                    }
                    // Once the new group is chosen, the query is cleared, the keyboard hidden and
                    // MainActivity.adapter notified. firstStream and channels are static, so every
                    // channel row reads the newly assigned group.
                    activity.searchField.setText("");
                    activity.searchField.clearFocus();
                    MainActivity.hideKeyboard(activity);
                    MainActivity.adapter.notifyDataSetChanged();
                    activity.gridView.smoothScrollToPosition(0);
                } catch (Exception ignored) {}
                break;
            }
            case 1: {
                try { AppPrefs.load(); } catch (JsonException ignored) {}
                mvs movies = (mvs) target;
                try {
                    int tab = res.tab;
                    if (tab == 0) {
                        // Unlike the channel screen, tab n maps straight to movie group n, so tab
                        // 0 and tab 1 show different groups.
                        movies.shuffledMovies = movies.movies.getObject(0).getArray("movies");
                    } else {
                        movies.shuffledMovies = movies.movies.getObject(tab).getArray("movies");
                    }
                    movies.searchField.setText("");
                    movies.searchField.clearFocus();
                    AppPrefs.refresh(movies);
                    // The chosen list is copied into an ArrayList, shuffled there and rebuilt as a
                    // new JsonArray. Only shuffledMovies is reordered; the group held in
                    // movies.movies keeps its order.
                    ArrayList<JsonObject> list = new ArrayList<>();
                    for (int i = 0; i < movies.shuffledMovies.values.size(); i++) {
                        list.add(movies.shuffledMovies.getObject(i));
                    }
                    Collections.shuffle(list);
                    JsonArray shuffled = new JsonArray();
                    for (JsonObject movie : list) {
                        shuffled.add(movie);
                    }
                    movies.shuffledMovies = shuffled;
                    movies.movieAdapter.notifyDataSetChanged();
                    movies.gridView.smoothScrollToPosition(0);
                } catch (Exception ignored) {}
                break;
            }
            default: {
                player_portrait activity = (player_portrait) target;
                // Tab 0 shows the loading bar in place of the player, and tab 1 shows the player;
                // any other tab leaves both views as they are.
                if (res.tab == 0) {
                    activity.playerView.setVisibility(View.GONE);
                    activity.loadingBar.setVisibility(View.VISIBLE);
                }
                if (res.tab == 1) {
                    activity.loadingBar.setVisibility(View.GONE);
                    activity.playerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
