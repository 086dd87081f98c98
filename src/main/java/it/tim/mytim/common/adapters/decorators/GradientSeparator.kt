package it.tim.mytim.common.adapters.decorators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A one-dp line under every item of a vertical list but the last, fading out towards both sides.
 */
class GradientSeparator(context: Context) : RecyclerView.ItemDecoration() {

    private val height = Math.max(1, (context.resources.displayMetrics.density + 0.5f).toInt())
    private val paint = Paint()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.set(0, 0, 0, height)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        paint.shader = LinearGradient(left, 0f, right, 0f,
                intArrayOf(Color.TRANSPARENT, Color.LTGRAY, Color.TRANSPARENT), null, Shader.TileMode.CLAMP)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            val top = child.bottom.toFloat()
            canvas.drawRect(left, top, right, top + height, paint)
        }
    }
}
