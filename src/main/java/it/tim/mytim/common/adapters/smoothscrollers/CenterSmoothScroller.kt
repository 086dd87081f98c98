/*
 * Smooth-scrolls a RecyclerView so that the target item's midpoint lands on the midpoint of the
 * visible box, not against one of its edges.
 */
package it.tim.mytim.common.adapters.smoothscrollers

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    companion object {
        private const val MILLISECONDS_PER_INCH = 25f
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = MILLISECONDS_PER_INCH / displayMetrics.densityDpi

    /**
     * snapPreference is ignored; for example, a view at 100..300 in a box at 0..1000 gives 500 -
     * 200 = 300.
     */
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        val viewMiddle = (viewEnd - viewStart) / 2 + viewStart
        val viewCenter = (boxEnd - boxStart) / 2 + boxStart
        return viewCenter - viewMiddle
    }
}
