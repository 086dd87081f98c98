package it.tim.mytim.common.adapters.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a linear list: [spacing] between two items, [edgeSpacing] before the first
 * and after the last one. Horizontal lists get the space at the sides, vertical lists above and
 * below.
 */
class LinearItemSpacingDecorator @JvmOverloads constructor(
    private val spacing: Int,
    private val edgeSpacing: Int = 0,
    private val vertical: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val count = state.itemCount
        val before = if (position == 0) edgeSpacing else 0
        val after = if (position == count - 1) edgeSpacing else spacing
        if (vertical) {
            outRect.set(0, before, 0, after)
        } else {
            outRect.set(before, 0, after, 0)
        }
    }
}
