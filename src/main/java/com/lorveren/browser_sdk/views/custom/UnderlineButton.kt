package com.lorveren.browser_sdk.views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.lorveren.browser_sdk.R

/**
 * A custom button that can draw an underline below its text.
 *
 * The underline's appearance (color, height, and gap) can be controlled via the `buttonShowLine`,
 * `buttonLineColor`, `buttonLineHeight` and `buttonLineGap` attributes.
 */
class UnderlineButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    /** Controls the visibility of the underline. */
    var underlineEnabled: Boolean = true
    /** The color of the underline. Defaults to the button's text color. */
    var underlineColor: Int = currentTextColor
    /** The height (thickness) of the underline in pixels. */
    private var underlineHeight: Int = resources.getDimensionPixelSize(R.dimen.underline_height)
    /** The gap between the text baseline and the top of the underline in pixels. */
    private var underlineGap: Int = resources.getDimensionPixelSize(R.dimen.underline_gap)

    /**
     * Created once and reused, so onDraw allocates no Paint.
     */
    private val underlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * Defaults are the R.dimen values and the current text color, so XML only needs to set what
     * differs. defStyleAttr lets a theme's button style supply them too.
     */
    init {
        // Read properties from the defined styleable XML to allow for easy configuration.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnderlineButton, defStyleAttr, 0)
        underlineEnabled = typedArray.getBoolean(R.styleable.UnderlineButton_buttonShowLine, true)
        underlineColor = typedArray.getColor(R.styleable.UnderlineButton_buttonLineColor, currentTextColor)
        underlineHeight = typedArray.getDimensionPixelSize(R.styleable.UnderlineButton_buttonLineHeight, underlineHeight)
        underlineGap = typedArray.getDimensionPixelSize(R.styleable.UnderlineButton_buttonLineGap, underlineGap)
        typedArray.recycle()
    }

    /**
     * Layout coordinates are offset by paddingLeft and totalPaddingTop into view space. With line
     * left 0, paddingLeft 16, totalPaddingTop 0, baseline 40, gap 4 and height 2, the rect runs
     * from x=16 and from y=44 to y=46.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!underlineEnabled) return

        val layout = this.layout ?: return

        // Set on every draw, so a new underlineColor shows on the next invalidate.
        underlinePaint.color = underlineColor

        // Iterate through each line of text (handles multi-line text).
        for (i in 0 until layout.lineCount) {
            val lineStart = layout.getLineLeft(i)
            val lineEnd = layout.getLineRight(i)
            val lineBaseline = layout.getLineBaseline(i)

            val left = lineStart + paddingLeft
            val right = lineEnd + paddingLeft
            val startY = lineBaseline + totalPaddingTop + underlineGap

            canvas.drawRect(
                left.toFloat(),
                startY.toFloat(),
                right.toFloat(),
                (startY + underlineHeight).toFloat(),
                underlinePaint
            )
        }

    }
}
