/*
 * A LinearLayoutManager that shrinks each child along the scroll axis when the list holds more
 * than one item. Each item then fills less than the full width or height, leaving room for part of
 * a neighbour. Every path that creates child layout params goes through applyScaling, which reads
 * the RecyclerView passed to the first constructor. The attribute-based constructor leaves that
 * reference null, so layout params created through it are never scaled.
 */
package it.tim.mytim.features.ticketing.sections.common.list.layoutmanager

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScalingLinearLayoutManager : LinearLayoutManager {

    private var recyclerView: RecyclerView? = null

    constructor(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean,
        recyclerView: RecyclerView
    ) : super(context, orientation, reverseLayout) {
        this.recyclerView = recyclerView
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    // With more than one item, each item takes 86% of the available space along the orientation
    private fun applyScaling(layoutParams: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        // Zero or one item keeps the default params. With no RecyclerView or adapter, the count is
        // taken as 0.
        if ((recyclerView?.adapter?.itemCount ?: 0) <= 1) return layoutParams
        recyclerView?.let { recyclerView ->
            if (orientation == RecyclerView.HORIZONTAL) {
                // Example: a measured width of 1000 with 20 padding on each side gives (1000 - 40)
                // * 0.86 = 825.6, truncated to 825. Before measurement the width is 0, which
                // yields a negative or zero size.
                layoutParams.width =
                    ((recyclerView.measuredWidth - paddingLeft - paddingRight) * 0.86).toInt()
            } else {
                layoutParams.height =
                    ((recyclerView.measuredHeight - paddingTop - paddingBottom) * 0.86).toInt()
            }
        }
        return layoutParams
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return applyScaling(super.generateDefaultLayoutParams())
    }

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        return applyScaling(super.generateLayoutParams(c, attrs))
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return applyScaling(super.generateLayoutParams(lp))
    }
}
