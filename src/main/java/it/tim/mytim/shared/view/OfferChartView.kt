/*
 * Draws an offer usage bar. setChartCounter chooses between a gradient ProgressBar and a
 * LinearProgressIndicator, animates the chosen bar from its current progress to the new value, and
 * recolours it on each frame against a warning threshold. The warning and secondary colours start
 * from app colour resources and may be overridden by styled attributes in init, so they are set
 * before any animation runs. The two title setters share the header: each one hides and clears the
 * other's text view, so at most one title shows at a time.
 */
package it.tim.mytim.shared.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.google.android.material.progressindicator.LinearProgressIndicator
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.dashboard.Clienti5GPlusType
import it.tim.mytim.R.styleable
import it.tim.mytim.databinding.CustomViewMobileChartBinding

class OfferChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.offerChartViewStyle,
    defStyleRes: Int = R.style.Theme_App_OfferChartView,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout during construction.
     */
    private val binding = CustomViewMobileChartBinding.inflate(LayoutInflater.from(context), this, true)

    private var warningColor: Int = ContextCompat.getColor(context, R.color.red)
    private var secondaryColor: Int = ContextCompat.getColor(context, R.color.colorSecondary)
    // The gradient bar's own tint (none for its gradient drawable), restored at or above the threshold
    private val gradientTint: ColorStateList? = binding.gradientCounter.progressTintList

    /**
     * Runs only when attributes are given; views built in code keep the resource colours set
     * above.
     */
    init {
        attrs?.let {
            context.obtainStyledAttributes(it, styleable.OfferChartView, defStyleAttr, defStyleRes).apply {
                try {
                    // Styleable indices of the warning and secondary colour attributes
                    warningColor = getColor(6, warningColor)
                    secondaryColor = getColor(0, secondaryColor)
                } finally {
                    // recycle sits in finally so the TypedArray is released even if reading a
                    // colour throws.
                    recycle()
                }
            }
        }
    }

    /**
     * A null or negative progress hides both bars. Otherwise the C5GPLUS type selects the gradient
     * bar, and every other type selects the plain indicator.
     */
    fun setChartCounter(
        progress: Int?,
        warningThreshold: Int = 10,
        clienti5GPlusType: Clienti5GPlusType = Clienti5GPlusType.NORMAL,
    ) {
        // Runs on every animation frame, so the tint flips at the moment the animated value
        // crosses the threshold, not just when the animation ends.
        fun ProgressBar.animateProgressBar(threshold: Int, animator: ValueAnimator) {
            (animator.animatedValue as? Int)?.let { value ->
                this.progress = value
                // Below the threshold the bar switches to the warning tint; at or above it the
                // bar's own tint is restored.
                if (value < threshold) {
                    progressTintList = ColorStateList.valueOf(warningColor)
                } else progressTintList = gradientTint
            }
        }

        // Same per-frame rule for the indicator, switching between the warning and secondary
        // colours. animate is false because the ValueAnimator already drives the motion.
        fun LinearProgressIndicator.animateProgressBar(threshold: Int, animator: ValueAnimator) {
            (animator.animatedValue as? Int)?.let { value ->
                setProgressCompat(value, false)
                if (value < threshold) {
                    setIndicatorColor(warningColor)
                } else setIndicatorColor(secondaryColor)
            }
        }
        binding.apply {
            if (progress != null && progress >= 0) {
                when (clienti5GPlusType) {
                    Clienti5GPlusType.C5GPLUS -> {
                        chartIcon.setImageResource(R.drawable.bundle_data_5g)
                        chartCounter.isGone = true
                        gradientCounter.isVisible = true
                        // Starts from the bar's current progress, so a repeat call animates from
                        // the value already shown. With threshold 10 and a move from 30 to 5,
                        // frames at 10 or above keep the gradient tint, and frames from 9 down use
                        // the warning colour.
                        ValueAnimator.ofInt(gradientCounter.progress, progress).apply {
                            addUpdateListener { valueAnimator ->
                                gradientCounter.animateProgressBar(warningThreshold, valueAnimator)
                            }
                            interpolator = DecelerateInterpolator()
                            duration = 500
                        }.start()
                    }
                    else -> {
                        gradientCounter.isGone = true
                        chartCounter.isVisible = true
                        ValueAnimator.ofInt(chartCounter.progress, progress).apply {
                            addUpdateListener { valueAnimator ->
                                chartCounter.animateProgressBar(warningThreshold, valueAnimator)
                            }
                            interpolator = DecelerateInterpolator()
                            duration = 500
                        }.start()
                    }
                }
            } else {
                // Invalid or missing progress leaves no bar visible, whichever type was shown
                // before.
                chartCounter.isGone = true
                gradientCounter.isGone = true
            }
        }
    }

    fun setChartIcon(@DrawableRes image: Int) {
        binding.chartIcon.setImageResource(image)
    }

    /**
     * Shows the profile title and hides and clears chartTitle; a null title leaves both hidden.
     */
    fun setChartProfileTitle(title: CharSequence? = null) {
        binding.chartProfileTitle.apply {
            isVisible = title != null
            text = title
        }
        binding.chartTitle.apply {
            isGone = true
            text = null
        }
    }

    /**
     * Mirror of setChartProfileTitle: shows chartTitle and hides and clears the profile title.
     */
    fun setChartTitle(title: CharSequence? = null) {
        binding.chartProfileTitle.apply {
            isGone = true
            text = null
        }
        binding.chartTitle.apply {
            isVisible = title != null
            text = title
        }
    }

    /**
     * Applies only to chartTitle, so a title set through setChartProfileTitle keeps its own
     * appearance.
     */
    fun setChartTitleStyle() {
        TextViewCompat.setTextAppearance(binding.chartTitle, R.style.Theme_App_OfferChartView_Fwa_Title)
    }
}
