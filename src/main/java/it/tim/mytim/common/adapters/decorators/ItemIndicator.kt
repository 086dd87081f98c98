package it.tim.mytim.common.adapters.decorators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one dot per item under a horizontal list, the dot of the first visible item highlighted.
 */
class ItemIndicator(
    context: Context,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.ItemDecoration() {

    private val density = context.resources.displayMetrics.density
    private val radius = 3 * density
    private val spacing = 8 * density
    private val indicatorHeight = 16 * density
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ACTIVE_COLOR }
    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = INACTIVE_COLOR }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = indicatorHeight.toInt()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val count = parent.adapter?.itemCount ?: 0
        // A single item needs no indicator.
        if (count <= 1) return
        val totalWidth = (count - 1) * spacing
        val startX = (parent.width - totalWidth) / 2f
        val y = parent.height - indicatorHeight / 2f
        val active = layoutManager.findFirstCompletelyVisibleItemPosition()
            .takeIf { it != RecyclerView.NO_POSITION } ?: layoutManager.findFirstVisibleItemPosition()
        for (i in 0 until count) {
            c.drawCircle(startX + i * spacing, y, radius, if (i == active) activePaint else inactivePaint)
        }
    }

    companion object {
        private const val ACTIVE_COLOR = 0xFF1E88E5.toInt()
        private const val INACTIVE_COLOR = 0xFFB0BEC5.toInt()
    }
}
