package app.ui;

import android.content.DialogInterface;

/**
 * Yes on the notification prompt: runs the step that turns notifications on.
 */
public final class NotifyYesListener implements DialogInterface.OnClickListener {
    public final Runnable callback;

    public NotifyYesListener(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs on the main thread, as dialog clicks do, so the step may start screens.
        callback.run();
    }
}
