/*
 * Hides the given view with View.GONE when the animator it listens to reports its end, so the view
 * stops taking layout space; the start, repeat and cancel callbacks do nothing.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

public final class HideOnAnimationEndListener implements Animator.AnimatorListener {
    public final View view;

    public HideOnAnimationEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator _animation) {

    }

    @Override
    public void onAnimationEnd(Animator _animation) {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator _animation) {

    }

    @Override
    public void onAnimationStart(Animator _animation) {

    }
}
