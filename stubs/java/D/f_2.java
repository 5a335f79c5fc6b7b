// Stand-in for AndroidX's ContextCompat permission check: hands on to the platform.
package D;

import android.content.Context;

public class f_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
