package app.ui;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import base.HostActivity;

/**
 * A touch on the search field's right-hand icon clears the text (kind 0 channels, 1 movies), which
 * the search watcher then handles as an emptied search.
 */
public final class ClearTextTouchListener implements View.OnTouchListener {
    public final HostActivity target;
    public final Drawable icon;
    public final int kind;

    public ClearTextTouchListener(HostActivity target, Drawable icon, int kind) {
        this.target = target;
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        EditText field = (EditText) view;
        // The hit strip runs from the icon's left edge to the view's edge. For example, width 600,
        // padding 20 and icon 48 give x ≥ 532.
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= field.getWidth() - field.getPaddingRight() - icon.getBounds().width()) {
            field.setText("");
            // True consumes the lift, so it does not also place the cursor.
            return true;
        }
        return false;
    }
}
