package ui;

import android.view.View;

import app.tasks.DispatchRunnable;

import screens.IntroRef;

/**
 * The intro's retry button after a failed request: shows the loading view again and reruns
 * fetchConfig.
 */
public final class IntroTask implements View.OnClickListener {
    public final Object holder;

    public IntroTask(IntroRef holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Runs the dispatch directly on the clicking thread instead of posting it.
        new DispatchRunnable(9, this).run();
    }
}
