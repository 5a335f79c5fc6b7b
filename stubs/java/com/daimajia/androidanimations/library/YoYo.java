// Stand-in for AndroidViewAnimations' YoYo: plays a Technique as real property animations.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class YoYo {
    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static final class AnimationComposer {
        public final Techniques technique;
        public long duration = 1000;
        public int repeat;

        AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer repeat(int times) {
            repeat = times;
            return this;
        }

        // Pulse scales up by a tenth and back; SlideInRight slides in from the parent's right edge
        public AnimatorSet playOn(View view) {
            // Returns the AnimatorSet; YoYo's playOn returns a YoYoString handle.
            AnimatorSet set = new AnimatorSet();
            if (technique == Techniques.Pulse) {
                set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f));
            } else {
                float from = ((View) view.getParent()).getWidth() - view.getLeft();
                set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                        ObjectAnimator.ofFloat(view, "translationX", from, 0f));
            }
            for (Animator a : set.getChildAnimations()) {
                ((ObjectAnimator) a).setRepeatCount(repeat);
            }
            set.setDuration(duration);
            set.start();
            return set;
        }
    }
}
