/*
 * Animates a drop-shaped indicator by writing width, height and radius values into one shared
 * AnimationAttributes object and reporting it to the listener after every update. setDimensions
 * builds a new AnimatorSet only when its inputs differ from the cached ones. Width runs for the
 * full duration, while height and radius reach their targets in the first half and return in the
 * second. applyProgress scrubs the set by setting each child's play time instead of running it.
 * The duration is read when the set is built, so setDuration must come before setDimensions to
 * affect it.
 */
package com.rd.animation.type;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.List;

public class DropAnimation extends BaseAnimation {

    /**
     * One instance is reused for every update, so the listener receives the same object each time,
     * holding all three latest values whichever animator fired.
     */
    private com.rd.animation.model.value.AnimationAttributes attributes = new com.rd.animation.model.value.AnimationAttributes();

    /**
     * Cached inputs of the last build: heightStart holds widthCurrent and heightEnd holds
     * heightCurrent, matching how setDimensions uses them.
     */
    private int heightStart;
    private int widthStart;
    private int widthEnd;
    private int heightEnd;
    private int radius;

    private enum AnimationType{
        Width,
        Height,
        Radius
    };

    public DropAnimation(com.rd.animation.updater.AnimationUpdater.AnimationListener listener) {
        super(listener);
    }

    /**
     * Each animator writes only the attribute named by type, so animators running together do not
     * overwrite each other's values.
     */
    private ValueAnimator createValueAnimator(int start, int end, long duration, final AnimationType type) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyAnimatedValue(animation,type);
            }
        });

        return valueAnimator;
    }

    private void applyAnimatedValue(ValueAnimator animation,AnimationType type) {
        int value = (Integer) animation.getAnimatedValue();
        switch (type) {
            case Width:
                attributes.setWidth(value);
                break;
            case Height:
                attributes.setHeight(value);
                break;

            case Radius:
                attributes.setRadius(value);
                break;
            default:
                break;
        }


        if (listener != null) {
            listener.onAnimationUpdated(attributes);
        }
    }

    /**
     * Each argument is compared with the field setDimensions stores it in. On a fresh instance all
     * fields are zero, so a first call with all-zero arguments builds nothing.
     */
    private boolean hasChanged(int widthStart, int widthEnd, int widthCurrent, int heightCurrent, int radiusCurrent) {
        return this.widthStart != widthStart || this.widthEnd != widthEnd || this.heightStart != widthCurrent || this.heightEnd != heightCurrent || radius != radiusCurrent;
    }

    @Override
    public Animator createAnimator() {
        return createAnimatorSet();
    }

    public DropAnimation setDimensions(int widthStart, int widthEnd, int widthCurrent, int heightCurrent, int radiusCurrent) {

        if (hasChanged(widthStart, widthEnd, widthCurrent, heightCurrent, radiusCurrent)){
            // For example, a 400 ms duration gives 200 ms halves, and a radius of 30 shrinks to
            // (int)(30 / 1.5) = 20.
            long halfAnimationDuration = animationDuration / 2;
            int minRadius = (int) (radiusCurrent / 1.5);

            // A new set replaces the old animator, so children from an earlier build are not kept.
            animator = createAnimatorSet();
            this.widthStart = widthStart;
            this.widthEnd = widthEnd;
            this.heightStart = widthCurrent;
            this.heightEnd = heightCurrent;
            this.radius = radiusCurrent;

            ValueAnimator widthAnimation = createValueAnimator(widthStart, widthEnd, animationDuration, AnimationType.Width );


            ValueAnimator heightAnimation = createValueAnimator(widthCurrent, heightCurrent, halfAnimationDuration,AnimationType.Height);
            ValueAnimator radiusAnimation = createValueAnimator(radiusCurrent, minRadius, halfAnimationDuration,AnimationType.Radius);
            ValueAnimator heightReverseAnimation = createValueAnimator(heightCurrent, widthCurrent, halfAnimationDuration,AnimationType.Height);
            ValueAnimator radiusReverseAnimation = createValueAnimator(minRadius, radiusCurrent, halfAnimationDuration,AnimationType.Radius);

            AnimatorSet animatorSet = (AnimatorSet) animator;
            // Height, radius and width start together. Both reverse animators are chained after
            // heightAnimation, so they start at the half mark and run while width finishes.
            animatorSet
                    .play(heightAnimation).with(radiusAnimation).with(widthAnimation)
                    .before(heightReverseAnimation)
                    .before(radiusReverseAnimation);
        }
        return this;
    }


    @Override
    public BaseAnimation setProgress(float progress) {
        return applyProgress(progress);
    }


    @Override
    public BaseAnimation setDuration(long duration) {
        return applyDuration(duration);
    }


    /**
     * Apply animation progress
     *
     * @param progress Animation progress
     */
    public DropAnimation applyProgress(float progress) {
        if (animator != null) {
            // For example, a 400 ms duration at progress 0.75 gives playTime 300.
            long playTime = (long) (animationDuration * progress);

            // becomes 1 once the full-length animator has been applied; later animators are offset by their duration
            int index = 0;
            AnimatorSet animatorSet = (AnimatorSet) animator;
            List<Animator> animatorList = animatorSet.getChildAnimations();

            // With a 400 ms duration and playTime 300, a 200 ms child met before the full-length
            // child is clamped to 200 and shown finished. One met after it gets 300 - 200 = 100
            // and sits halfway. At playTime 100 those later children get -100 and are left
            // untouched.
            for (Animator animatorItem : animatorList) {
                ValueAnimator valueAnimator = (ValueAnimator) animatorItem;
                long animatorDuration = valueAnimator.getDuration();

                long currentPlayTime;

                if (index != 0) {
                    currentPlayTime = playTime - animatorDuration;
                } else {
                    currentPlayTime = playTime;
                }

                if (currentPlayTime >= 0) {

                    if (currentPlayTime >= animatorDuration) {
                        currentPlayTime = animatorDuration;
                    }

                    if (valueAnimator.getValues() != null && valueAnimator.getValues().length > 0) {
                        valueAnimator.setCurrentPlayTime(currentPlayTime);
                    }
                    // Only a child lasting at least the whole duration switches later children to
                    // the offset play time.
                    if (index == 0 && animatorDuration >= animationDuration) {
                        index = 1;
                    }
                }
            }
        }
        return this;
    }


    /**
     * Apply animation duration
     *
     * @param duration Animation duration
     */
    public DropAnimation applyDuration(long duration) {
        // Only the stored duration changes; an existing set keeps its child durations until
        // setDimensions rebuilds it, which hasChanged allows only when the dimensions differ.
        super.setDuration(duration);
        return this;
    }

    /**
     * The set returned here is empty; children are added only in setDimensions, so createAnimator
     * yields an animator with nothing to play.
     */
    public AnimatorSet createAnimatorSet(){
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        return set;
    }


}
