/*
 * Compound view for a single map marker image. It inflates its layout into itself and starts
 * INVISIBLE. It exposes the marker ImageView in two ways: directly, for callers that load an image
 * into it, and through a setter that applies a ready Bitmap.
 */
package it.tim.mytim.features.ticketing.sections.common.maps

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import it.tim.mytim.databinding.SingleMarkerMapBinding

class SingleMarkerMap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * This field is public, so callers can reach any view in the inflated layout, not only the
     * marker image.
     */
    val binding: SingleMarkerMapBinding

    init {
        binding = SingleMarkerMapBinding.inflate(LayoutInflater.from(context), this, true)
        visibility = INVISIBLE
    }


    /**
     * Permette di ottenere l'imageView
     */
    fun getImageViewToLoad(): ImageView {
        return binding.ivMarker
    }


    /**
     * Modifica l'immagine della view
     */
    fun setImageViewToLoad(bitmap: Bitmap) {
        // Both calls act on the same ImageView that getImageViewToLoad returns, so either route
        // replaces whatever image that view already shows.
        binding.ivMarker.run {
            setImageBitmap(bitmap)
            invalidate()
        }
    }
}
