package app.ui;

import android.content.DialogInterface;

/**
 * No on the notification prompt: closes it.
 */
public final class NotifyNoListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes; nothing is asked for and nothing is opened.
        dialog.dismiss();
    }
}
