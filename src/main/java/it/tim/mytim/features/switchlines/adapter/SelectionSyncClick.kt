package it.tim.mytim.features.switchlines.adapter

import android.view.View
import it.tim.domain.models.switchlines.SwitchLineItemUiModel

// Puts the tapped row in edit mode with the keyboard shown; every other row leaves it.
internal class SelectionSyncClick(
    private val adapter: SwitchLinesListAdapter,
    private val model: SwitchLineItemUiModel,
) : (View) -> Unit {
    override fun invoke(it: View) {
        adapter.submitList(
            adapter.currentList.map { inner ->
                inner.copy(
                    inEditing = inner.consistenceLineUiModel?.lineNumberRaw == model.consistenceLineUiModel?.lineNumberRaw,
                    showKeyboard = inner.consistenceLineUiModel?.lineNumberRaw == model.consistenceLineUiModel?.lineNumberRaw
                )
            }
        )
    }
}
