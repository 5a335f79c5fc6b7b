package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.velnoren.MainActivity;
import com.velnoren.player_portrait;

import base.HostActivity;

/**
 * The keyboard's action key: kinds 0 and 1 (channel and movie search) close the keyboard, as the
 * list already follows the text; kind 2 sends the portrait player's chat message.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final HostActivity target;
    public final int kind;

    public EditorActionListener(HostActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Kind 2 goes through the send button, so sending has only one path.
        if (kind == 2) {
            ((player_portrait) target).sendButton.performClick();
            return true;
        }
        MainActivity.hideKeyboard(target);
        view.clearFocus();
        // True in both cases, so the keyboard's default action does not run.
        return true;
    }
}
