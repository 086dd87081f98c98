package it.tim.mytim.features.switchlines.adapter

import android.view.View
import it.tim.domain.models.common.ConsistenceLineUiModel

internal class ChangeRequestClick2(
    private val adapter: SwitchLinesListAdapter,
    private val model: ConsistenceLineUiModel,
) : (View) -> Unit {
    override fun invoke(it: View) {
        val clickListener = adapter.clickListener
        // A missing listener drops the tap; changeLine is always true for this row.
        clickListener?.onLineChangeRequested(
            consistenceLineUiModel = model, changeLine = true
        )
    }
}
