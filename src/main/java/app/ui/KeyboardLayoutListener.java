package app.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Hides a view while the soft keyboard is open and shows it again when the keyboard closes; the
 * keyboard counts as open when it covers more than 15% of the screen.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View root;
    public final View view;

    public KeyboardLayoutListener(View root, View view) {
        this.root = root;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getRootView().getHeight();
        // For example, a 2000 px screen with visible bottom 1200: 800 > 300, so open; with bottom
        // 1900 only 100 is covered, so closed.
        boolean keyboardOpen = screenHeight - visible.bottom > screenHeight * 0.15;
        view.setVisibility(keyboardOpen ? View.GONE : View.VISIBLE);
    }
}
