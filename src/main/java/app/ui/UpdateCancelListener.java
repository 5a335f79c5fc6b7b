package app.ui;

import android.content.DialogInterface;

/**
 * A cancelled update dialog: it goes away without updating, and the intro goes on.
 */
public final class UpdateCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public UpdateCancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back or a tap outside lands here, and only the dialog closes.
        dialog.dismiss();
    }
}
