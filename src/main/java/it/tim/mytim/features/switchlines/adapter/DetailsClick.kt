/*
 * Tap handler that forwards this row's model to the adapter's current listener as a details
 * request; no listener means no effect.
 */
package it.tim.mytim.features.switchlines.adapter

import android.view.View
import it.tim.domain.models.common.ConsistenceLineUiModel

internal class DetailsClick(
    private val adapter: SwitchLinesListAdapter,
    private val model: ConsistenceLineUiModel,
) : (View) -> Unit {
    override fun invoke(it: View) {
        val clickListener = adapter.clickListener
        clickListener?.onLineDetailsRequested(model)
    }
}
