package app.network;

import http.RequestCallback;

import android.view.View;
import android.widget.TextView;

import com.velnoren.R;
import com.velnoren.intro;

import json.JsonException;
import json.JsonObject;
import screens.IntroRef;
import ui.IntroTask;

/**
 * Takes the auth reply: a good one becomes the app's config, a refused or failed one shows why
 * next to a retry button.
 */
public final class AuthCallback implements RequestCallback {
    public final int kind;
    public final intro activity;

    public AuthCallback(int kind, intro activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        try {
            // A body that is not JSON throws before the assignment, so intro.config keeps its old
            // value and the error path shows the parser's message.
            intro.config = new JsonObject(body);
            intro.configJson = body;
        } catch (JsonException ex) {
            onError(ex.getMessage());
            return;
        }
        // The string "success" records that the config has arrived.
        activity.lastChannelId = "success";
        activity.findViewById(R.id.status).setVisibility(View.GONE);
        activity.findViewById(R.id.loading).setVisibility(View.GONE);
        // A missing key, a non-numeric version part or a failed package lookup only skips the
        // update offer; the intro still goes on.
        try {
            // A server version above the app's versionName offers the update
            String version = intro.config.getString("version");
            if (isNewer(version, activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName)) {
                intro.showUpdateDialog(activity, version, intro.config.getString("update_url"), intro.config.getString("update_name"));
            }
        } catch (Exception ignored) {
        }
        // Skip, a tap on the video or the timer came first, so the next screen opens now
        if (activity.lastMovieId.equals("passed")) {
            // Cleared first, so a later reply cannot open the next screen a second time.
            activity.lastMovieId = "";
            activity.openNextScreen();
        }
    }

    /**
     * Also reached from onSuccess when the body does not parse.
     */
    @Override
    public void onError(String message) {
        // The request views give way to the reason and the retry button
        activity.findViewById(R.id.status).setVisibility(View.GONE);
        activity.findViewById(R.id.loading).setVisibility(View.GONE);
        TextView error = activity.findViewById(R.id.error_text);
        error.setText(message);
        error.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.retry).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.retry).setOnClickListener(new IntroTask(new IntroRef(activity)));
        activity.findViewById(R.id.middle).setVisibility(View.VISIBLE);
    }

    /** Compares dotted version numbers part by part, e.g. 1.10 is newer than 1.9. */
    private static boolean isNewer(String server, String app) {
        // split takes a regex, so the dot is escaped.
        String[] a = server.split("\\."), b = app.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing part counts as 0, so 1.2 equals 1.2.0. A non-numeric part throws
            // NumberFormatException, which the caller catches.
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Equal versions are not newer, so no update is offered.
        return false;
    }
}
