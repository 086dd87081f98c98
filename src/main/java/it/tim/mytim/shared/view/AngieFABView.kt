/*
 * Floating view with an icon and a message label, where the label fades and the whole view slides
 * sideways between an expanded and a collapsed state. It is forced to GONE unless a remote string
 * flag is affirmative and Session.isFlagV() is false. While the view is attached, visible,
 * expanded and free of an overlay, closeRunnable is posted on the view's handler to collapse it
 * after autoCloseTimeout. Every expand or collapse request goes through postExpansion, which waits
 * 100 ms before calling animateExpansion. The expanded and showingOverlay flags decide when timers
 * are rescheduled, and expanded survives instance-state save and restore.
 */
package it.tim.mytim.shared.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton
import it.ixdevex.centodiciannove.R
import it.tim.domain.exceptions.InvalidDataException
import it.tim.domain.manager.AccessibilityManager
import it.tim.mytim.R.styleable
import it.tim.mytim.TIMApplication
import it.tim.mytim.core.Session
import it.tim.mytim.databinding.CustomViewAngieFabBinding
import it.tim.mytim.extensions.isAffirmative
import it.tim.mytim.extensions.loadImageBasic
import it.tim.mytim.utils.StringsManager

/**
 * The constructor can throw InvalidDataException because the init block sends the XML values
 * through the validating timeout setters.
 */
class AngieFABView @Throws(InvalidDataException::class) @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.angieFABViewStyle,
    defStyleRes: Int = R.style.Theme_App_AngieFABView
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: CustomViewAngieFabBinding =
        CustomViewAngieFabBinding.inflate(LayoutInflater.from(context), this, true)
    private val openRunnable: Runnable
    private val closeRunnable: Runnable
    /**
     * Tracks whether the message label is shown. It starts true, can be set from XML, is saved in
     * the instance state, and animateExpansion updates it when an animation begins.
     */
    private var expanded = true
    /**
     * Computed once in init and also consulted by setVisibility, so a disabled view can never
     * become visible later.
     */
    private val enabled: Boolean
    /**
     * In milliseconds, with a default of 15000. The setter rejects zero and negative values, so a
     * 0 in XML throws during construction.
     */
    var autoCloseTimeout = 15 * 1000
        @Throws(InvalidDataException::class)
        set(value) {
            if (value <= 0) {
                throw InvalidDataException("Auto closing timeout cannot be less or equal to zero")
            }
            field = value
        }
    var inactivityAutoOpeningTimeout = 40 * 1000
        @Throws(InvalidDataException::class)
        set(value) {
            if (value <= 0) {
                throw InvalidDataException("Inactivity auto re-opening timeout cannot be less or equal to zero")
            }
            field = value
        }
    /**
     * While true, the view is faded out and not clickable, and the auto-collapse timer is not
     * scheduled.
     */
    private var showingOverlay = false
    private var accessibilityManager: AccessibilityManager?

    init {
        // Animates size changes of the children when the root layout defines a LayoutTransition.
        // If it defines none, nothing happens.
        binding.root.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        val it = StringsManager.getInstance().stringMap

        // The flag must be affirmative and Session.isFlagV() must be false for the view to be
        // enabled.
        enabled =
            (it?.get("Angie_Fab_Enabled").isAffirmative()) && !Session.isFlagV()
        if (attrs != null) {
            val attributeSet = context.obtainStyledAttributes(attrs, styleable.AngieFABView, defStyleAttr, defStyleRes)

            attributeSet.apply {
                try {
                    // The XML attributes are given in seconds
                    autoCloseTimeout = 1000 * getInt(styleable.AngieFABView_autoCloseTimeout, 15)
                    // With the default of 40, this becomes 40000 ms, the same as the field
                    // default.
                    inactivityAutoOpeningTimeout =
                        1000 * getInt(styleable.AngieFABView_inactivityAutoOpeningTimeout, 40)
                    expanded = getBoolean(styleable.AngieFABView_expanded, true)
                } finally {
                    // Recycling in finally returns the TypedArray even when a setter throws on a
                    // non-positive timeout.
                    recycle()
                }
            }
        }
        // If the application context is not a TIMApplication, accessibilityManager stays null and
        // the content description falls back to the string resource.
        val application = context.applicationContext as? TIMApplication

        accessibilityManager = application?.accessibilityManager

        // Visibility is checked again when the runnable runs, because the view may be hidden
        // between posting and running.
        openRunnable = Runnable {
            if (visibility == View.VISIBLE) {
                postExpansion(true)
            }
        }
        closeRunnable = Runnable {
            if (visibility == View.VISIBLE) {
                postExpansion(false)
            }
        }
    }

    /**
     * Does nothing while an overlay is shown or the view is not visible. The collapse itself lands
     * 100 ms later, while the pending timers are cleared right away.
     */
    fun collapseAndCancelTimers() {
        if (visibility == View.VISIBLE && !showingOverlay) {
            postExpansion(false)
            handler?.apply {
                removeCallbacks(closeRunnable)
                removeCallbacks(openRunnable)
            }
        }
    }

    /**
     * The view's handler is null while it is not attached to a window, so in that case no request
     * is posted.
     */
    fun postExpansion(expand: Boolean) {
        if (visibility == View.VISIBLE) {
            handler?.postDelayed({ animateExpansion(expand) }, 100)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Clears old timers first, so reattaching never leaves two close timers queued.
        handler?.run {
            removeCallbacks(closeRunnable)
            removeCallbacks(openRunnable)
        }

        if (visibility == View.VISIBLE && !showingOverlay && expanded) {
            handler?.postDelayed(closeRunnable, autoCloseTimeout.toLong())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops pending timers from firing while the view is off the window.
        handler?.run {
            removeCallbacks(closeRunnable)
            removeCallbacks(openRunnable)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.message.apply {
            visibility = View.VISIBLE
        }
        // The view is reported as a MaterialButton and marked clickable, so screen readers
        // announce it as a button. The description comes from accessibilityManager when it has the
        // angie_fab string, and otherwise from the resource.
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onInitializeAccessibilityEvent(host, event)
                event.className = MaterialButton::class.java.name
            }

            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = MaterialButton::class.java.name
                info.isClickable = true

                info.contentDescription = (accessibilityManager?.getRawString("angie_fab")
                    ?: context.getString(R.string.angie_fab_description))
            }
        })
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        isFocusable = true
        ViewCompat.setScreenReaderFocusable(this, true)

        // Set last. When the view is disabled, the setVisibility override turns any value into
        // GONE.
        visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // The pivot is placed at the message's right edge.
            binding.message.pivotX = binding.message.x + binding.message.width
            // Re-sends the current expanded state, which lets a restored collapsed state collapse
            // a label that is still fully opaque.
            postExpansion(expanded)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Keeps the current value if the key is absent. The parent's state is unwrapped from
            // the Bundle that onSaveInstanceState produces.
            expanded = state.getBoolean("expanded", expanded)
            super.onRestoreInstanceState(state.getParcelable("parent"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putParcelable("parent", super.onSaveInstanceState())
            putBoolean("expanded", expanded)
        }
    }

    fun setIcon(@DrawableRes resId: Int) {
        // -1 acts as a marker that clears the icon.
        if (resId == -1) {
            binding.icon.setImageDrawable(null)
        } else {
            binding.icon.setImageResource(resId)
        }
    }

    fun setIcon(url: String?) {
        binding.icon.loadImageBasic(url)
    }

    fun setIcon(drawable: Drawable?) {
        binding.icon.setImageDrawable(drawable)
    }

    fun setMessage(@StringRes resId: Int) {
        // -1 acts as a marker that clears the text.
        if (resId == -1) {
            binding.message.text = null
        } else {
            binding.message.setText(resId)
        }
    }

    fun setMessage(message: String? = null) {
        binding.message.text = message
    }

    /**
     * Fades the whole root out or in and blocks clicks and focus while an overlay is up.
     * Auto-collapse is restarted only when the overlay goes away and the view is expanded, and
     * this method does not check visibility.
     */
    fun setShowingOverlay(showingOverlay: Boolean) {
        this.showingOverlay = showingOverlay
        isClickable = !showingOverlay
        isFocusable = !showingOverlay
        binding.root.animate().alpha(if (showingOverlay) 0f else 1f).start()
        handler?.run {
            removeCallbacks(closeRunnable)
            removeCallbacks(openRunnable)
        }
        if (!showingOverlay && expanded) {
            handler?.postDelayed(closeRunnable, autoCloseTimeout.toLong())
        }
    }

    override fun setVisibility(visibility: Int) {
        // A disabled view always ends up GONE, whatever value is requested.
        if (enabled) {
            super.setVisibility(visibility)
        } else {
            super.setVisibility(GONE)
        }
    }

    private fun animateExpansion(expand: Boolean) {
        // The label's alpha works as a state guard: collapse runs only at alpha 1 and expand only
        // at alpha 0. A request made mid-animation matches neither and is dropped. With a 200 px
        // label, collapsing shifts the view 200 px right as the label fades.
        if (binding.message.alpha == 1f && !expand) {
            // expanded changes when the animation starts, so a state saved during the animation
            // already shows the target.
            expanded = false
            AnimatorSet().apply {
                playTogether(
                    listOf(
                        ObjectAnimator.ofFloat(binding.message, View.ALPHA, 1f, 0f),
                        ObjectAnimator.ofFloat(this@AngieFABView, View.TRANSLATION_X, 0f, binding.message.width.toFloat())
                    )
                )
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // After a collapse, every timer is cleared and nothing is scheduled to
                        // reopen the label.
                        handler?.run {
                            removeCallbacks(closeRunnable)
                            removeCallbacks(openRunnable)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
                start()
            }
        } else if (binding.message.alpha == 0f && expand) {
            expanded = true
            AnimatorSet().apply {
                playTogether(
                    listOf(
                        ObjectAnimator.ofFloat(binding.message, View.ALPHA, 0f, 1f),
                        ObjectAnimator.ofFloat(this@AngieFABView, View.TRANSLATION_X, binding.message.width.toFloat(), 0f)
                    )
                )

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        handler?.run {
                            removeCallbacks(closeRunnable)
                            removeCallbacks(openRunnable)
                            // After an expand, the close timer restarts, so the label collapses
                            // again after autoCloseTimeout.
                            postDelayed(closeRunnable, autoCloseTimeout.toLong())
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
                start()
            }
        }
    }

    companion object
}
