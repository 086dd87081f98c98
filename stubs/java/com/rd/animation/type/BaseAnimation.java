// Stand-in for the animation base class of pageindicatorview (not served): holds listener, animator and duration.
package com.rd.animation.type;

import android.animation.Animator;

import com.rd.animation.updater.AnimationUpdater;

public abstract class BaseAnimation {

    public static final int DEFAULT_ANIMATION_TIME = 350;

    protected long animationDuration = DEFAULT_ANIMATION_TIME;
    protected AnimationUpdater.AnimationListener listener;
    protected Animator animator;

    public BaseAnimation(AnimationUpdater.AnimationListener listener) {
        this.listener = listener;
        animator = createAnimator();
    }

    public abstract Animator createAnimator();

    public abstract BaseAnimation setProgress(float progress);

    public BaseAnimation setDuration(long duration) {
        animationDuration = duration;
        if (animator != null) {
            animator.setDuration(duration);
        }
        return this;
    }

    public void start() {
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    public void end() {
        if (animator != null && animator.isStarted()) {
            animator.end();
        }
    }
}
