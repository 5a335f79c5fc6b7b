package app.ui;

import android.content.Intent;
import android.provider.Settings;

import com.velnoren.intro;

/**
 * Turns notifications on: kind 0 asks for the permission (API 33 and up), kind 1 opens the app's
 * notification settings.
 */
public final class PermissionResultListener implements Runnable {
    public final intro activity;
    public final int kind;

    public PermissionResultListener(intro activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // The permission is named by its string. Request code 1 comes back with the result.
            activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
        } else {
            // This settings action needs API 26; the package extra picks this app's page.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
        }
    }
}
