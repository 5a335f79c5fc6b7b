package app.ui;

import android.content.DialogInterface;

/**
 * Close on the update dialog: dismisses it, and the intro goes on.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses whichever button it is set on, whatever the value of which.
        dialog.dismiss();
    }
}
