package com.lorveren.browser_sdk.views.custom

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.lorveren.browser_sdk.R

/**
 * A custom NestedScrollView that can enforce a maximum height.
 *
 * The maximum height can be set in pixels; otherwise it defaults to a fraction of the screen height.
 * It handles the measurement logic to ensure the layout itself does not exceed this height,
 * which is crucial for proper layout in bottom sheets or scroll views.
 */
class MaxHeightLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {
    /**
     * The maximum height of this view in pixels.
     * This value is calculated from the height attribute and the screen height.
     * A value of [Int.MAX_VALUE] means no explicit maximum height is set.
     */
    private var maxHeight: Int = Int.MAX_VALUE

    /**
     * The raw maximum height in pixels, as set by the `maxFrameHeight` attribute.
     * This is used to recalculate the actual [maxHeight] if needed.
     * A value of [Int.MAX_VALUE] means it wasn't set via a specific pixel value.
     */
    private var configuredMaxHeight: Int = Int.MAX_VALUE

    /**
     * A maxFrameHeight from XML wins. When it is absent, getDimensionPixelSize returns the
     * Int.MAX_VALUE default and the cap becomes 80% of the screen height, e.g. 2000 px × 0.8 =
     * 1600 px.
     */
    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLayout)
            configuredMaxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightLayout_maxFrameHeight, Int.MAX_VALUE)
            maxHeight = configuredMaxHeight
            a.recycle()
        }
        if (maxHeight == Int.MAX_VALUE) {
            // If no height is specified, default to 80% of the screen height.
            maxHeight = (context.resources.displayMetrics.heightPixels * 0.8).toInt()
        }
    }
    /**
     * Recomputes the cap from configuredMaxHeight, so a value passed to setMaxHeight is replaced
     * here. Screen height is re-read, so the 80% follows the current display metrics.
     */
    private fun updateMaxHeight() {
        maxHeight = if (configuredMaxHeight != Int.MAX_VALUE) {
            configuredMaxHeight
        } else {
            // If no absolute height is set, default to 80% of the screen height.
            (context.resources.displayMetrics.heightPixels * 0.8).toInt()
        }
        requestLayout() // Ask the system to re-measure this view.
    }

    /**
     * While a cap is set, the parent's height mode is replaced by AT_MOST the smaller of maxHeight
     * and the parent's size (maxHeight alone when the parent is UNSPECIFIED), so even an
     * EXACTLY spec from the parent is bounded by the cap. Passing Int.MAX_VALUE to setMaxHeight
     * removes the cap and the parent spec is used as is.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // We override onMeasure to correctly handle the "wrap_content" height case.

        val newHeightMeasureSpec = if (maxHeight < Int.MAX_VALUE) {
            // If a maximum height has been determined, create a new height measure spec.
            // We use AT_MOST to tell the container or our internal children that this view
            // can be this size or smaller, but not larger.
            val parentSize = MeasureSpec.getSize(heightMeasureSpec)
            val cappedHeight = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                maxHeight
            } else {
                minOf(maxHeight, parentSize)
            }
            MeasureSpec.makeMeasureSpec(cappedHeight, MeasureSpec.AT_MOST)
        } else {
            // If no max height is set, proceed with the original height measure spec.
            heightMeasureSpec
        }

        // Call the parent's onMeasure with our (potentially) modified height spec.
        // The parent will measure our children within these new constraints.
        // After this call, getMeasuredHeight() will contain the correct final measured height.
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }

    /**
     * Allows external code to programmatically set the maximum height of the layout in pixels.
     * @param maxHeightPx The desired maximum height for this view, in pixels.
     */
    fun setMaxHeight(maxHeightPx: Int) {
        // Changes only maxHeight; configuredMaxHeight keeps its XML value. requestLayout makes the
        // new cap apply on the next measure pass.
        this.maxHeight = maxHeightPx
        requestLayout()
    }

    companion object
}
