/*
 * Filters a list screen as the user types in its search field, chosen by kind: 0 searches channels
 * for MainActivity, and any other value searches movies for mvs. A non-empty query swaps the
 * field's right icon to the clear icon and collects every entry in every group whose name contains
 * the query, ignoring case. An empty query restores the search icon and drops focus. Results go
 * into the same static or host fields that ListItemAdapter reads; then the adapter is notified and
 * the grid scrolled to the top.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.velnoren.MainActivity;
import com.velnoren.mvs;

import base.HostActivity;
import json.JsonArray;
import json.JsonException;
import json.JsonObject;
import util.AppPrefs;

import java.util.HashMap;

public final class SearchTextWatcher implements TextWatcher {
    public final HostActivity target;
    public final Drawable clearIcon;
    public final int kind;
    public final Drawable searchIcon;

    private void filterChannels(MainActivity activity, CharSequence s, int arg2, int arg3, int arg4) {
        if (s.length() > 0) {
            activity.searchField.setCompoundDrawables(null, null, clearIcon, null);
            String keyword = activity.searchField.getText().toString();
            JsonArray results = new JsonArray();
            // Groups that are not objects or lack a Channels array are skipped, as are non-object
            // channels, instead of failing the search. A channel without a name is treated as
            // having an empty name.
            for (int i = 0; i < MainActivity.streams.values.size(); i++) {
                JsonObject stream = MainActivity.streams.optObject(i);
                if (stream != null) {
                    JsonArray channels = null;
                    Object temp = stream.map.get("Channels");
                    if (temp instanceof JsonArray) {
                        channels = (JsonArray) temp;
                    }
                    if (channels != null) {
                        for (int j = 0; j < channels.values.size(); j++) {
                            JsonObject channel = channels.optObject(j);
                            if (channel != null) {
                                String channelName = channel.optString("name", "");
                                // Matching is a plain substring test, e.g. query "sport" matches
                                // "Sports HD" and "SPORT 1" but not "Spor".
                                if (channelName.toLowerCase().contains(keyword.toLowerCase())) {
                                    results.add(channel);
                                }
                            }
                        }
                    }
                }
            }

            // Matches are shown as a synthetic stream group named after the query
            JsonObject stream = new JsonObject();
            // The built group has an empty sub, so result titles show the bare channel name, while
            // each row's group line reads # followed by the query.
            try {
                stream.put("id", 1);
                stream.put("name", "#" + activity.searchField.getText());
                stream.put("sub", "");
                stream.put("logo", "http://media.example/otf/img/logo1.png");
                stream.put("Channels", results);
            } catch (JsonException ignored) {
            }
            // Both static fields are replaced together, so every channel row and getCount read the
            // result list.
            MainActivity.firstStream = stream;
            MainActivity.channels = results;
            MainActivity.adapter.notifyDataSetChanged();
            activity.gridView.smoothScrollToPosition(0);
        } else {
            activity.searchField.setCompoundDrawables(null, null, searchIcon, null);
            MainActivity.hideKeyboard(activity);
            activity.searchField.clearFocus();
        }
    }

    /**
     * Runs the same search over each group's movies array. Matches go into shuffledMovies in the
     * order found, without shuffling.
     */
    private void filterMovies(mvs movie, CharSequence s, int arg2, int arg3, int arg4) {
        if (s.length() > 0) {
            movie.searchField.setCompoundDrawables(null, null, clearIcon, null);
            String keyword = movie.searchField.getText().toString();
            JsonArray results = new JsonArray();
            for (int i = 0; i < movie.movies.values.size(); i++) {
                JsonObject stream = movie.movies.optObject(i);
                if (stream != null) {
                    JsonArray channels = null;
                    Object temp = stream.map.get("movies");
                    if (temp instanceof JsonArray) {
                        channels = (JsonArray) temp;
                    }
                    if (channels != null) {
                        for (int j = 0; j < channels.values.size(); j++) {
                            JsonObject channel = channels.optObject(j);
                            if (channel != null) {
                                String channelName = channel.optString("name", "");
                                if (channelName.toLowerCase().contains(keyword.toLowerCase())) {
                                    results.add(channel);
                                }
                            }
                        }
                    }
                }
            }
            HashMap<String, Object> r = new HashMap<>();
            try {
                JsonObject.validate(results);
                r.put("Movies", results);
            } catch (JsonException incompatibleTypeExceptionE) {
                // Ignore
            }
            movie.shuffledMovies = results;
            movie.movieAdapter.notifyDataSetChanged();
            movie.gridView.smoothScrollToPosition(0);
        } else {
            movie.searchField.setCompoundDrawables(null, null, searchIcon, null);
            // For an empty query, the mvs host is passed to AppPrefs.refresh instead of
            // shuffledMovies being rebuilt here.
            AppPrefs.refresh(movie);
            movie.searchField.clearFocus();
        }
    }

    public SearchTextWatcher(HostActivity host, Drawable searchic, Drawable closeic, int index) {
        super();
        this.target = host;
        this.kind = index;
        this.searchIcon = searchic;
        this.clearIcon = closeic;
    }

    @Override
    public void afterTextChanged(Editable arg3) {
    }

    @Override
    public void beforeTextChanged(CharSequence a, int  b, int  c, int  d) {
    }

    /**
     * Each text change reruns the filter over the full data (streams or movies), never over the
     * previous results.
     */
    @Override
    public void onTextChanged(CharSequence a, int b, int  c, int  d) {
        switch(this.kind) {
            case 0: {

                filterChannels((MainActivity) this.target, a, b, c, d);
                return;
            }
            default: {

                filterMovies((mvs) this.target, a, b, c, d);
                return;
            }
        }
    }
}
