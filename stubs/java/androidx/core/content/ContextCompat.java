// Stand-in for AndroidX's ContextCompat: getDrawable and the permission check hand on to the platform.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
