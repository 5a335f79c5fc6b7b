package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.velnoren.player_portrait;

/**
 * Touch on the portrait player's message field (kind 0): a lifted finger counts as a click, and
 * the field still takes the touch, so it gets the focus and the keyboard.
 */
public final class ClickTouchListener implements View.OnTouchListener {
    public final int kind;
    public final player_portrait target;

    public ClickTouchListener(int kind, player_portrait target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A touch listener calls performClick so accessibility services see the click as well.
            view.performClick();
        }
        return false;
    }
}
