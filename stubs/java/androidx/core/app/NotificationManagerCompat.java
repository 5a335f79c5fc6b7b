// Stand-in for AndroidX's NotificationManagerCompat: hands on to the platform NotificationManager.
package androidx.core.app;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat {
    private final Context context;

    public NotificationManagerCompat(Context context) {
        this.context = context;
    }

    public boolean areNotificationsEnabled() {
        return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }
}
