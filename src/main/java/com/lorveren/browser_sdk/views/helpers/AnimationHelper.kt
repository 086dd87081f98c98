/*
 * Slides an overlay view up into a WindowManager and back down out of it. Adding attaches the view
 * first and waits one layout pass to learn its height; removing animates first, then detaches the
 * view and runs the caller's callback.
 */
package com.lorveren.browser_sdk.views.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag

internal object AnimationHelper {
    fun addViewWithSlideUp(view: View, layoutParams: WindowManager.LayoutParams, windowManager: WindowManager, withAnimation: Boolean) {
        try {
            windowManager.addView(view, layoutParams)
            // The view's height is only known after the first layout pass
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first makes the slide run once; later layouts would
                    // otherwise restart it.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    view.translationY = view.height.toFloat()
                    val animator = ObjectAnimator.ofFloat(view, "translationY", view.height.toFloat(), 0f)
                    // When withAnimation is false the duration is 0, so the view jumps straight to
                    // translationY 0.
                    animator.duration = if (withAnimation) 300 else 0
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.start()
                }
            })
        } catch (t: Throwable) {
            // Failures from addView are only logged at debug level and not rethrown.
            KindredLog.debug(classTag(this), "Error sliding up view ${classTag(view)}")
        }
    }

    fun removeViewWithSlideDown(view: View, windowManager: WindowManager, onAnimationEnd: (() -> Unit) = {}) {
        // The end offset is the height at call time; a view not yet laid out has height 0 and does
        // not move.
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f, view.height.toFloat())
        animator.duration = 300
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                try {
                    // The callback runs only when the view was still attached and its removal
                    // succeeded.
                    if (view.isAttachedToWindow) {
                        windowManager.removeViewImmediate(view)
                        onAnimationEnd()
                    }
                } catch (e: IllegalStateException) {
                    KindredLog.error(classTag(this), "error removing FAB", e)
                }
            }
        })

        view.post { animator.start() }
    }
}
