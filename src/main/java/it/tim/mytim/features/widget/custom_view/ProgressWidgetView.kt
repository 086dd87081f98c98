/*
 * Draws a horizontal bar as a full-size background rectangle with a left-aligned progress
 * rectangle on top, whose width is the progress percentage of the view width. The warning and
 * normal colors are read once from styled attributes in init. The background color resource is
 * turned into a paint color whenever colorWidgetBackgroundValue is assigned. The bar switches to
 * the warning color below the threshold. State goes into a Bundle, with the parent state under
 * "PARENT", and is read back from the same keys.
 */
package it.tim.mytim.features.widget.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import it.ixdevex.centodiciannove.R
import it.tim.mytim.R.styleable
import it.tim.mytim.extensions.getParcelableCompat

class ProgressWidgetView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.progressWidgetViewStyle,
        defStyleRes: Int = R.style.Theme_App_Widget_ProgressView
) : View(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Values above 100 are clamped to 100. Null or negative hides the view and keeps the previous
     * stored value. For example, 150 stores 100 and makes the view visible.
     */
    var progressValue: Int? = null
        set(value) {
            if (value == null || value < 0) {
                visibility = GONE
            } else {
                visibility = VISIBLE
                field = if (value > 100) 100 else value
            }
        }

    var unlimited: Boolean = false
    var warningThresholdValue: Int = 10
    /**
     * Holds a color resource id, not a resolved color, so only ids that ContextCompat.getColor
     * accepts are valid here.
     */
    var colorWidgetBackgroundValue: Int = R.color.request_bonus_background
        // Stores the value and applies the color to the background paint
        set(value) {
            field = value
            applyBackgroundColor(value)
        }

    private var warningColor: Int = ContextCompat.getColor(context, R.color.red)
    private var normalColor: Int = ContextCompat.getColor(context, R.color.colorSecondary)

    private var backgroundPaint: Paint = Paint()
    private var progressPaint: Paint = Paint()


    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, styleable.ProgressWidgetView, defStyleAttr, defStyleRes)

            // Styleable indices: 1 is the warning color, 0 the normal color
            try {
                warningColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.red))
                normalColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.colorSecondary))
            } finally {
                typedArray.recycle()
            }
        }

        // The property initializer does not run its setter, so without this call the background
        // paint would keep Paint's default color.
        applyBackgroundColor(colorWidgetBackgroundValue)

        isSaveEnabled = false
    }

    private fun applyBackgroundColor(value: Int){
        backgroundPaint.color = ContextCompat.getColor(context, value)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), backgroundPaint)

        progressValue?.let {
            // Float division keeps the fraction: a width of 200 with a value of 25 gives 50F, and
            // a value of 100 fills the whole width.
            val computedWidth = (width * it) / 100F
            // The test is strictly less-than, so a value of 10 with the threshold at 10 still uses
            // the normal color.
            progressPaint.color = if (it < warningThresholdValue) warningColor else normalColor
            canvas.drawRect(0F, 0F, computedWidth, height.toFloat(), progressPaint)

        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as? Bundle
        // If the state is not a Bundle, null is passed to the parent.
        super.onRestoreInstanceState(bundle?.getParcelableCompat("PARENT", Parcelable::class.java))

        bundle?.let {
            unlimited = it.getBoolean("unlimited", false)
            warningThresholdValue = it.getInt("threshold_value", 10)
            // The key exists only when a non-null progress was saved, so an absent key leaves
            // progressValue untouched.
            if (it.containsKey("progress_value")) progressValue = it.getInt("progress_value")
            colorWidgetBackgroundValue = it.getInt("colorWidgetBackground")
        }
        // Resolves the paint again, which also covers a null or non-Bundle state where the setter
        // never ran.
        applyBackgroundColor(colorWidgetBackgroundValue)
    }

    override fun onSaveInstanceState(): Parcelable {
        val parent = super.onSaveInstanceState()
        val stateMap = Bundle().apply {
            putParcelable("PARENT", parent)
            // A null progress is not written, and restore relies on the key being absent in that
            // case.
            progressValue?.let { putInt("progress_value", it) }
            putInt("threshold_value", warningThresholdValue)
            putBoolean("unlimited", unlimited)
            putInt("colorWidgetBackground", colorWidgetBackgroundValue)
        }
        return stateMap
    }
}
