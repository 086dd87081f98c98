/*
 * Ends inline renaming of a row: the tap resubmits the list with editing and keyboard flags
 * cleared for every row, and commits the typed name only in the submit callback, after the adapter
 * applies that list.
 */
package it.tim.mytim.features.switchlines.adapter

import android.view.View
import android.view.accessibility.AccessibilityEvent
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.SwitchLinesItemUnselectedRowBinding

internal class RenameCommitClick(
    private val adapter: SwitchLinesListAdapter,
    private val binding: SwitchLinesItemUnselectedRowBinding,
    private val model: ConsistenceLineUiModel,
) : (View) -> Unit {
    companion object {
        fun commitTextChange(
            binding: SwitchLinesItemUnselectedRowBinding,
            adapter: SwitchLinesListAdapter,
            model: ConsistenceLineUiModel
        ) {
            binding.lineData.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            // The keyboard is hidden only when the listener is a BaseController; any other
            // listener leaves it up.
            with(adapter.clickListener as? BaseController<*, *>) {
                this?.hideKeyboard()
            }
            // An unchanged name skips the listener, so a tap with the same text sends no rename.
            if (model.lineName != binding.etRenameLine.text.toString()) {
                val editedModel =
                    model.copy(lineName = binding.etRenameLine.text.toString())
                with(adapter.clickListener) {
                    this?.onLineRenamed(editedModel)
                }
            }
        }
    }

    override fun invoke(it: View) {
        // submit ALL the list again with false
        adapter.submitList(
            adapter.currentList.map { inner ->
                inner.copy(inEditing = false, showKeyboard = false)
            },
            Runnable {
                commitTextChange(binding, adapter, model)
            }
        )

    }

}
