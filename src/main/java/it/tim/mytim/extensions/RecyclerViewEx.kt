/*
 * Scrolls a RecyclerView to an item with a CenterSmoothScroller animation instead of jumping.
 */
package it.tim.mytim.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.tim.mytim.common.adapters.smoothscrollers.CenterSmoothScroller

fun LinearLayoutManager.smoothScrollToCenter(recyclerView: RecyclerView, index: Int) {
    val smooth = CenterSmoothScroller(recyclerView.context)
    smooth.targetPosition = index
    startSmoothScroll(smooth)
}
