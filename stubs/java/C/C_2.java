// Stand-in for AndroidX's NotificationManagerCompat: hands on to the platform NotificationManager.
package C;

import android.app.NotificationManager;
import android.content.Context;

public class C_2 {
    private final Context context;

    public C_2(Context context) {
        this.context = context;
    }

    public boolean a() {
        return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }
}
