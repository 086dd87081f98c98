/*
 * Scales a view from zero to full size when it appears, and back to zero when it disappears,
 * animating scaleX and scaleY together. Both Visibility callbacks go through createScaleAnimator.
 */
package it.tim.mytim.common.changehandlers.transitions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.transition.TransitionValues
import androidx.transition.Visibility

class Scale : Visibility {

    constructor() : super()

    /**
     * Used when the transition is inflated from XML with attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Sets the start scale on the view at once, so the view is already at that scale before the
     * returned animator is started.
     */
    fun createScaleAnimator(view: View, startValue: Float, endValue: Float): Animator {
        view.apply {
            scaleX = startValue
            scaleY = startValue
        }

        val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, startValue, endValue)
        val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, startValue, endValue)
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder)
    }

    override fun onAppear(
        sceneRoot: ViewGroup,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator {
        return createScaleAnimator(view, 0F, 1F)
    }

    override fun onDisappear(
        sceneRoot: ViewGroup,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator {
        // The animator ends with the view at scale zero on both axes.
        return createScaleAnimator(view, 1F, 0F)
    }

}
