// Stand-in for AndroidX's ContextCompat.getDrawable: hands on to the platform.
package D;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {
    public static Drawable b(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
