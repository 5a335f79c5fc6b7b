package util;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import base.HostActivity;

import com.velnoren.MainActivity;
import com.velnoren.mvs;

import core.DelayedTask;

import json.JsonArray;
import json.JsonException;

/**
 * The app's stored preferences and the small helpers that the screens share.
 */
public final class AppPrefs {
    // Request hash sent with the device id
    public static String hash;
    // Viewer counts per channel, [{channelId, users}], as last received from the chat server
    public static JsonArray viewers = new JsonArray();
    // The chat's "channel users" reply as JSON text; load() parses it into viewers
    public static String viewersJson = "[]";

    /** Lowercase hex SHA-256 of the text; the server checks the hash the same way. */
    public static String derive(String text) throws Exception {
        // Hashes the UTF-8 bytes, so the same text gives the same hash on every device.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder out = new StringBuilder();
        for (byte b : digest) {
            // %02x keeps leading zeros, so the result is always 64 characters; byte 0x0a gives
            // "0a".
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    /** Refreshes viewers from the last "channel users" reply. */
    public static void load() throws JsonException {
        // Malformed text throws before the assignment, so viewers keeps its old value.
        viewers = new JsonArray(viewersJson);
    }

    /** Shows the movies of the selected tab again, in their stored order. */
    public static void refresh(mvs movies) {
        // The selected tab's position is the index into movies.
        movies.shuffledMovies = (JsonArray) movies.movies.optObject(movies.categoryTabs.selectedTab.position).opt("movies");
        movies.movieAdapter.notifyDataSetChanged();
    }

    /** A stored string, or "" when unset. */
    public static String getPref(Context context, String key) {
        // getPref, save and getAdsCount all use the same "myPref" file.
        return context.getSharedPreferences("myPref", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void save(Context context, String key, String value) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        context.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** How many auto-ads have been shown, as the players store it. */
    public static int getAdsCount(Context context) {
        return context.getSharedPreferences("myPref", Context.MODE_PRIVATE).getInt("ads_count", 0);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideKeyboard(HostActivity activity) {
        MainActivity.hideKeyboard(activity);
    }

    /** A player's control was used: the bars' auto-hide counts again from now. */
    public static void onInteraction(Activity activity) {
        // Only the time is recorded; the activity is not used.
        DelayedTask.lastInteraction = SystemClock.uptimeMillis();
    }

    /** The position of the channel with this name in channels, or -1. */
    public static int getChannelIndex(String name, JsonArray channels) {
        for (int i = 0; i < channels.size(); i++) {
            // The first match wins. A null name throws as soon as there is any entry.
            if (name.equals(channels.optObject(i).optString("name", ""))) {
                return i;
            }
        }
        return -1;
    }
}
