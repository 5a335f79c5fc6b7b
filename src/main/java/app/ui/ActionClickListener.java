package app.ui;

import android.app.Dialog;
import android.view.View;

import com.velnoren.MainActivity;

/**
 * Kind 0: a tap on the channel screen outside the search closes the keyboard; kind 1: the portrait
 * player's username dialog Cancel closes the dialog.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Kind 1's target must be the Dialog and kind 0's the MainActivity, or the cast throws.
        if (kind == 1) {
            ((Dialog) target).dismiss();
            return;
        }
        MainActivity activity = (MainActivity) target;
        MainActivity.hideKeyboard(activity);
        // Clearing the focus keeps the search field from calling the keyboard back.
        activity.searchField.clearFocus();
    }
}
