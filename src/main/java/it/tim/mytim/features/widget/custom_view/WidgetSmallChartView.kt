/*
 * A compound LinearLayout that inflates a layout with a progress view and an icon, and forwards
 * values to them through its setters. setChartCounter sets all four properties of the inner
 * progress view together. The background argument is a color resource id resolved by that view.
 * The framework skips saving this layout's own state.
 */
package it.tim.mytim.features.widget.custom_view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import it.ixdevex.centodiciannove.R
import it.tim.mytim.databinding.CustomWidgetMobileSmallChartBinding

class WidgetSmallChartView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.widgetSmallChartViewStyle,
        defStyleRes: Int = R.style.Theme_App_WidgetSmallChartView
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    val binding: CustomWidgetMobileSmallChartBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = CustomWidgetMobileSmallChartBinding.inflate(inflater, this, true)

        isSaveEnabled = false
    }

    /**
     * The threshold defaults to 10 and unlimited to false. A null or negative progress hides the
     * inner bar.
     */
    fun setChartCounter(progress: Int?, warningThreshold: Int = 10, isUnlimited: Boolean = false, colorWidgetBackground: Int){
        binding.progress.apply {
            unlimited = isUnlimited
            progressValue = progress
            warningThresholdValue = warningThreshold
            colorWidgetBackgroundValue = colorWidgetBackground
        }
    }

    fun setChartIcon(image: Drawable){
        binding.ivIcon.setImageDrawable(image)
    }

}
