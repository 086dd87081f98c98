/*
 * A ConstraintLayout that inflates its marker layout into itself when built, and hides itself when
 * it has been inflated from XML. The binding is set in init, so it is ready before any caller can
 * read it.
 */
package it.tim.mytim.features.ticketing.sections.common.maps.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import it.tim.mytim.databinding.AggregatorMarkerMapBinding

internal class AggregatorMarkerMap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    lateinit var binding: AggregatorMarkerMapBinding

    init {
        // attachToRoot is true, so the layout's children are added straight into this view and no
        // separate root has to be attached.
        binding = AggregatorMarkerMapBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // INVISIBLE still measures and lays the view out but does not draw it; this only runs for
        // XML inflation, so a view built in code stays visible.
        visibility = INVISIBLE
    }
}
