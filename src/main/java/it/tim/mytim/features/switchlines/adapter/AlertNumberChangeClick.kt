/*
 * Row click handler: fetches the adapter's listener at tap time and reports the model's raw line
 * number; a null listener ignores the tap.
 */
package it.tim.mytim.features.switchlines.adapter

import android.view.View
import it.tim.domain.models.common.ConsistenceLineUiModel

internal class AlertNumberChangeClick(
    private val adapter: SwitchLinesListAdapter,
    private val model: ConsistenceLineUiModel,
) : (View) -> Unit {
    override fun invoke(it: View) {
        val clickListener = adapter.clickListener
        clickListener?.onLineNumberChanged(lineNumber = model.lineNumberRaw)
    }
}
