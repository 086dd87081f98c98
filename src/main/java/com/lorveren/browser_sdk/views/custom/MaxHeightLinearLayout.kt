package com.lorveren.browser_sdk.views.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.lorveren.browser_sdk.R

/**
 * A custom LinearLayout that can be constrained to a maximum height, either an absolute
 * value in pixels or a fraction of the screen height.
 *
 * This is useful for cases where the content of the layout might be short, but you don't want
 * the layout to grow indefinitely. It measures its content's height, but caps it at the
 * specified `maxHeight`. This differs from `android:layout_height="wrap_content"`
 * because it adds a constraint.
 * The fraction is only used when no absolute `frameMaxHeight` is set.
 */
class MaxHeightLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * The maximum height in pixels. This view will not be taller than this value.
     * It can be set in XML with the `frameMaxHeight` attribute or programmatically.
     * If `frameMaxHeight` is not set, this becomes a calculated value based on
     * `maxHeightFraction` and the screen height.
     */
    var maxHeight: Int = Int.MAX_VALUE

    /**
     * The maximum height as a fraction of the screen height.
     * For example, a value of `0.8f` means the view's height cannot exceed 80% of the screen height.
     * This can be set in XML and is used when no absolute `frameMaxHeight` is given.
     */
    var maxHeightFraction: Float = 0.8f

    /**
     * Caches the first height measurement calculated in [onMeasure].
     * This is crucial for preventing "pop-in" on subsequent measure passes. It ensures that
     * when the view is invalidated (e.g., by changing visibility), it reuses the same
     * calculated height instead of re-measuring from scratch, leading to a smoother layout.
     * A value of `-1` means it hasn't been measured yet.
     */
    private var cachedMeasuredHeight: Int = -1

    /**
     * maxFrameHeightPercent is read only when maxHeightFraction is absent, and 0.8 is used when
     * both are. A pixel frameMaxHeight overrides the fraction. Otherwise, 0.5 on a 2400 px screen
     * gives 1200 px. Changing maxHeightFraction later does not recompute maxHeight.
     */
    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.MaxHeightLinearLayout, 0, 0)
            val maxHeightPx = typedArray.getDimensionPixelSize(R.styleable.MaxHeightLinearLayout_frameMaxHeight, Int.MAX_VALUE)
            val maxHeightFractionFromNew = typedArray.getFloat(R.styleable.MaxHeightLinearLayout_maxHeightFraction, typedArray.getFloat(R.styleable.MaxHeightLinearLayout_maxFrameHeightPercent, 0.8f))
            maxHeightFraction = maxHeightFractionFromNew

            // If no absolute pixel value is set, fall back to the screen fraction.
            // Otherwise, use the absolute pixel value.
            maxHeight = if (maxHeightPx == Int.MAX_VALUE) {
                (context.resources.displayMetrics.heightPixels * maxHeightFraction).toInt()
            } else {
                maxHeightPx

            }
            typedArray.recycle()
        } ?: run {
            // If no attributes are provided, default to the screen fraction.
            maxHeight = (context.resources.displayMetrics.heightPixels * maxHeightFraction).toInt()
        }
    }

    /**
     * Only the first pass measures the content. Every later pass forces that first height with
     * EXACTLY, so later content changes, parent specs or a new maxHeight leave the height as it
     * was. Nothing here resets cachedMeasuredHeight to -1.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        if (cachedMeasuredHeight == -1) {
            // This ensures the measurement is only done once and the result is reused.
            val newMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)

            // Call the parent's onMeasure to let this layout and its children
            // calculate their own optimal size within this `AT_MOST` constraint.
            // The parent will store the result in its `getMeasuredHeight()`.
            super.onMeasure(widthMeasureSpec, newMeasureSpec)

            // This is at most maxHeight, because the spec passed above was AT_MOST maxHeight.
            cachedMeasuredHeight = measuredHeight

        } else {
            // Force the layout to be exactly the height we calculated before.
            val newMeasureSpec = MeasureSpec.makeMeasureSpec(cachedMeasuredHeight, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, newMeasureSpec)
        }


    }

    companion object

}
