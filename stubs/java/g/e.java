// Stand-in for AppCompat's AlertDialog.Builder: builds a platform AlertDialog from its params.
package g;

import android.app.AlertDialog;
import android.content.Context;

public class e {
    public final b_2 a = new b_2();
    private final AlertDialog.Builder builder;

    public e(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public e(Context context, int themeResId) {
        builder = new AlertDialog.Builder(context, themeResId);
    }

    public Context getContext() {
        return builder.getContext();
    }

    public e setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialog create() {
        return builder.setCustomTitle(a.e).setMessage(a.f).setPositiveButton(a.g, a.h)
                .setNegativeButton(a.i, a.j).setCancelable(a.k).setOnCancelListener(a.l).create();
    }
}
