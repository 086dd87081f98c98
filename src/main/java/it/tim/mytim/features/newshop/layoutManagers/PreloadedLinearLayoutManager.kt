/*
 * A LinearLayoutManager that sizes each child to 86% of the list's inner width or height, so the
 * next item peeks in, and can lay out whole extra viewports on both sides to preload items. All
 * three layout-params factories pass their result through applyPeekSize, so every child gets the
 * same sizing. Both features read the RecyclerView reference. While it is null, sizing is skipped
 * and extra space falls back to the parent's default. setPreloadCount should be called before
 * layout, because the extra space is read on each layout pass.
 */
package it.tim.mytim.features.newshop.layoutManagers

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreloadedLinearLayoutManager : LinearLayoutManager {

    /**
     * Source of the adapter and measured size. The XML constructor leaves it null until it is
     * assigned.
     */
    var recyclerView: RecyclerView? = null

    /**
     * -1 means no preload was requested, so the parent's default extra space is used.
     */
    private var mPreloadCount = -1

    constructor(context: Context, @RecyclerView.Orientation orientation: Int, reverseLayout: Boolean, recyclerView: RecyclerView) : super(context, orientation, reverseLayout) {
        this.recyclerView = recyclerView
    }

    /**
     * Inflation path: recyclerView starts null, so peek sizing and preloading do nothing until it
     * is set.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)


    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        val layoutParams = super.generateDefaultLayoutParams()
        return applyPeekSize(layoutParams)
    }

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        return applyPeekSize(super.generateLayoutParams(c, attrs))
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return applyPeekSize(super.generateLayoutParams(lp))
    }

    // Lays out mPreloadCount pages of extra space on both sides of the visible area.
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        if (mPreloadCount == -1) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace)
            return
        }
        recyclerView?.let { recyclerView ->
            val totalSpace: Int = if (orientation == RecyclerView.HORIZONTAL) {
                recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight
            } else {
                recyclerView.height - recyclerView.paddingTop - recyclerView.paddingBottom
            }
            // For example, with a preload count of 2 and a 1080 px inner width, 2160 px are laid
            // out before and after the visible area.
            val layoutSpace = mPreloadCount * totalSpace
            extraLayoutSpace[1] = layoutSpace
            extraLayoutSpace[0] = layoutSpace
        } ?: run { super.calculateExtraLayoutSpace(state, extraLayoutSpace) }
    }


    // With more than one item, each item takes 86% of the available size so the next one peeks in.
    fun applyPeekSize(layoutParams: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        // With no adapter or a single item, the params are returned unchanged, so a lone item
        // keeps its default size.
        recyclerView?.let { recyclerView ->
            recyclerView.adapter?.let { adapter ->
                if (adapter.itemCount > 1) {
                    if (orientation == RecyclerView.HORIZONTAL) {
                        // For example, a measured width of 1000 with 20 px start and end padding
                        // gives (1000 - 40) * 0.86 = 825 after truncation.
                        layoutParams.width = ((recyclerView.measuredWidth - paddingStart - paddingEnd) * 0.86).toInt()
                    } else {
                        layoutParams.height = ((recyclerView.measuredHeight - paddingTop - paddingBottom) * 0.86).toInt()
                    }
                }
            }
        }
        return layoutParams
    }

    fun setPreloadCount(preloadCount: Int) {
        // Zero or negative values turn preloading off instead of being stored.
        mPreloadCount = if (preloadCount <= 0) -1 else preloadCount
    }

}
