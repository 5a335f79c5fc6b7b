package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.velnoren.player_portrait;

import util.AppPrefs;

/**
 * Save button of the username dialog: keeps the typed name for the chat messages and closes.
 */
public final class UsernameDialogListener implements View.OnClickListener {
    public final player_portrait target;
    public final EditText field;
    public final AlertDialog dialog;

    public UsernameDialogListener(player_portrait target, EditText field, AlertDialog dialog) {
        this.target = target;
        this.field = field;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Trimmed, so a name of only spaces counts as empty.
        String name = field.getText().toString().trim();
        // An empty name keeps the one saved before
        if (!name.isEmpty()) {
            AppPrefs.save(target, "username", name);
        }
        // Closes whether or not a name was saved.
        dialog.dismiss();
    }
}
