/*
 * A ConstraintLayout that inflates a single-marker layout into itself and hides itself after XML
 * inflation. setImageViewToLoad puts a bitmap on the marker icon, and callers may use it any time
 * after construction, since the binding is created with the view.
 */
package it.tim.mytim.features.ticketing.sections.common.maps.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import it.tim.mytim.databinding.SingleMarkerMapBinding

internal class SingleMarkerMap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    val binding: SingleMarkerMapBinding =
        SingleMarkerMapBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onFinishInflate() {
        super.onFinishInflate()
        visibility = INVISIBLE
    }

    fun setImageViewToLoad(bitmap: Bitmap): Unit = binding.markerIcon.run {
        setImageBitmap(bitmap)
        // invalidate forces the icon to redraw with the new bitmap, even while the parent stays
        // INVISIBLE.
        invalidate() // refresh visual item
    }

}
