/*
 * A click callback for one row model: invoking it forwards the model to the adapter listener's
 * details request, and does nothing if no listener is set.
 */
package it.tim.mytim.features.switchlines.adapter

import android.view.View
import it.tim.domain.models.common.ConsistenceLineUiModel

internal class LineSelectedDetailsClick10(private val adapter: SwitchLinesListAdapter, private val model: ConsistenceLineUiModel) : (View) -> Unit {
    fun onViewClicked(view: View) {
        adapter.clickListener?.onLineDetailsRequested(model)
    }

    override fun invoke(view: View) {
        onViewClicked(view)
    }
}
