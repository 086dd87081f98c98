/*
 * A click callback that resubmits the adapter's list with inEditing and showKeyboard set on rows
 * whose raw line number matches the clicked model's, and cleared on the rest.
 */
package it.tim.mytim.features.switchlines.adapter

import android.view.View
import it.tim.domain.models.switchlines.SwitchLineItemUiModel

internal class LineSelectedSwitchClick(private val adapter: SwitchLinesListAdapter, private val model: SwitchLineItemUiModel) : (View) -> Unit {
    fun onViewClicked(view: View) {
        // only the row of the clicked line goes into editing mode
        val newSwitchLines = adapter.currentList.map {
            // Rows without a consistenceLineUiModel compare as null and are never matched; the
            // clicked model itself must have one, or the !! throws.
            it.copy(inEditing = it.consistenceLineUiModel?.lineNumberRaw == model.consistenceLineUiModel!!.lineNumberRaw,
                    showKeyboard = it.consistenceLineUiModel?.lineNumberRaw == model.consistenceLineUiModel!!.lineNumberRaw)
        }
        adapter.submitList(newSwitchLines)
    }

    override fun invoke(view: View) {
        onViewClicked(view)
    }
}
