package app.ui;

import android.view.View;

import app.tasks.DispatchRunnable;

import com.velnoren.intro;

/**
 * Skip (kind 0) and a tap on the intro video (kind 1): both move on as the intro timer does, once
 * the config is there.
 */
public final class IntroClickListener implements View.OnClickListener {
    public final intro activity;
    public final int kind;

    public IntroClickListener(intro activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Both kinds run the same step at once, on the tapping thread.
        new DispatchRunnable(8, activity).run();
    }
}
