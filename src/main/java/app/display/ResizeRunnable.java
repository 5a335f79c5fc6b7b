package app.display;

import com.velnoren.MainActivity;

/**
 * Runs after a turn of the phone: the channel cells are laid out again for the new column count.
 */
public final class ResizeRunnable implements Runnable {
    public final int kind;

    public ResizeRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Rebinds every cell, so each is measured again for the new column count.
        MainActivity.adapter.notifyDataSetChanged();
    }
}
