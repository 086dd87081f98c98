package com.lorveren.browser_sdk.views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lorveren.browser_sdk.R

/**
 * A TextView that can display an underline with customizable thickness, color, and spacing.
 *
 * The underline's color defaults to the text color of the view if not specified.
 * The underline can also be toggled on or off.
 */
class UnderlinedTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    /**
     * A STROKE with ROUND caps extends half the stroke width beyond startX and endX.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    /**
     * null means the line follows the current text color. onDraw re-syncs the paint when that
     * color changes.
     */
    var underlineColor: Int? = null
    var startX: Float = 0f
    var endX: Float = 0f
    var baselineY: Float = 0f
    /**
     * Both default to 2 dp in pixels, e.g. 6 px at density 3.0.
     */
    var thickness: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, resources.displayMetrics)
    var underlineSpacing: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, resources.displayMetrics)
    private var showUnderline: Boolean = true


    /**
     * readAttributes must run before updatePaint so the paint picks up the XML thickness and
     * color.
     */
    init {
        readAttributes(attributeSet, defStyleAttr)
        updatePaint()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Don't draw the underline if the flag is false.
        if (!showUnderline) {
            return
        }

        // Ensure paint color is up-to-date with text color if a specific underline color isn't set.
        if (underlineColor == null && paint.color != currentTextColor) {
            paint.color = currentTextColor
        }
        // The line sits underlineSpacing below the text baseline and is recomputed on each draw.
        baselineY = baseline + underlineSpacing
        canvas.drawLine(startX, baselineY, endX, baselineY, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Extra height is spacing plus thickness, truncated to whole pixels. At density 1.5, 2 dp
        // + 2 dp gives 3 + 3 = 6 px. Bottom padding is set to 0 on every measure.
        val underlineHeight = (thickness + underlineSpacing).toInt()
        setMeasuredDimension(measuredWidth, measuredHeight + underlineHeight)
        setPadding(paddingLeft, paddingTop, paddingRight, 0)
    }

    /**
     * The line spans the width inside the horizontal padding and is updated only when the size
     * changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        startX = paddingLeft.toFloat()
        endX = (w - paddingRight).toFloat()
    }

    /**
     * Reads custom attributes from the layout XML.
     * @param attributeSet The set of attributes.
     * @param defStyleAttr The default style to apply.
     */
    fun readAttributes(attributeSet: AttributeSet?, defStyleAttr: Int) {
        attributeSet?.let { attributes ->
            context.obtainStyledAttributes(
                attributes,
                R.styleable.UnderlinedTextView,
                defStyleAttr,
                0
            ).apply {
                try {
                    thickness = getDimension(R.styleable.UnderlinedTextView_thickness, thickness)
                    underlineSpacing = getDimension(R.styleable.UnderlinedTextView_underlineSpacing, underlineSpacing)
                    // hasValue keeps underlineColor null when the attribute is unset, so the line
                    // keeps following the text color.
                    if (hasValue(R.styleable.UnderlinedTextView_color)) {
                        // If the 'color' attribute is specified in the XML, use it.
                        underlineColor = getColor(R.styleable.UnderlinedTextView_color, currentTextColor)
                    }
                    showUnderline = getBoolean(R.styleable.UnderlinedTextView_showUnderline, true)
                } finally {
                    recycle()
                }
            }
        }
    }

    /**
     * Sets the visibility of the underline.
     * @param show `true` to show the underline, `false` to hide it.
     */
    fun setShowUnderline(show: Boolean) {
        if (this.showUnderline != show) {
            this.showUnderline = show
            // Request a redraw to apply the change immediately.
            invalidate()
        }
    }

    /**
     * Updates the paint object when properties like thickness or color change.
     */
    fun updatePaint() {
        // Changes made through the public thickness or underlineColor properties reach the paint
        // only through this call.
        paint.strokeWidth = thickness
        // Use the custom underline color if set, otherwise fall back to the text color.
        paint.color = underlineColor ?: currentTextColor
        invalidate()
    }

    /**
     * A convenience method to set the text color using a color resource.
     * @param colorRes The color resource ID.
     */
    fun setTextColorRes(@ColorRes colorRes: Int) {
        setTextColor(ContextCompat.getColor(context, colorRes))
        // Ensure the paint color updates to match the new text color (if no special underline color is set).
        updatePaint()
    }
}
