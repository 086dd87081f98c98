/*
 * A click callback for one row model: invoking it passes the model's raw line number to the
 * adapter's listener, and does nothing when no listener is set.
 */
package it.tim.mytim.features.switchlines.adapter

import android.view.View
import it.tim.domain.models.common.ConsistenceLineUiModel

internal class LineSelectedAlertNumberClick(private val adapter: SwitchLinesListAdapter, private val model: ConsistenceLineUiModel) : (View) -> Unit {
    fun onViewClicked(view: View) {
        adapter.clickListener?.onLineNumberChanged(model.lineNumberRaw)
    }

    override fun invoke(view: View) {
        onViewClicked(view)
    }
}
