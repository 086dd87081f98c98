/*
 * A click callback for one row model: invoking it tells the adapter's listener, if any, that this
 * model was selected, with false as the second argument.
 */
package it.tim.mytim.features.switchlines.adapter

import android.view.View
import it.tim.domain.models.common.ConsistenceLineUiModel

internal class LineSelectedSelectClick15(private val adapter: SwitchLinesListAdapter, private val model: ConsistenceLineUiModel) : (View) -> Unit {
    fun onViewClicked(view: View) {
        adapter.clickListener?.onLineSelected(model, false)
    }

    override fun invoke(view: View) {
        onViewClicked(view)
    }
}
