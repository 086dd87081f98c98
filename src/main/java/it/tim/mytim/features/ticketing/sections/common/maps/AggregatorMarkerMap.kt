/*
 * Compound view for a map marker that shows a count as text. It inflates its layout into itself
 * when constructed and starts INVISIBLE, so setting the number alone does not make it appear.
 */
package it.tim.mytim.features.ticketing.sections.common.maps

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import it.tim.mytim.databinding.AggregatorMarkerMapBinding

class AggregatorMarkerMap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var binding: AggregatorMarkerMapBinding

    init {
        binding = AggregatorMarkerMapBinding.inflate(LayoutInflater.from(context), this, true)
        visibility = INVISIBLE
    }


    /**
     * Imposta il Testo del marker
     */

    fun setItemNumber(itemNumber: String) {
        // The value is shown exactly as given: no formatting or length limit is applied to the
        // text.
        binding.tvNumber.text = itemNumber
    }
}
