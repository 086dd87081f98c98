/*
 * A click callback that leaves editing on all rows and then commits a rename. The list is
 * resubmitted with inEditing and showKeyboard off. Afterwards applyEditedLine focuses the row's
 * line data for accessibility and hides the keyboard if the listener is a BaseController. It
 * reports a copy of the model carrying the text field's content as its name.
 */
package it.tim.mytim.features.switchlines.adapter

import android.view.View
import android.view.accessibility.AccessibilityEvent
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.SwitchLinesItemSelectedRowBinding

internal class LineSelectedRenameClick(private val adapter: SwitchLinesListAdapter, private val binding: SwitchLinesItemSelectedRowBinding, private val model: ConsistenceLineUiModel) : (View) -> Unit {
    fun onSelectionClicked(view: View) {
        val newCurrentEditingModels = adapter.currentList.map {
            it.copy(inEditing = false, showKeyboard = false)
        }
        // The rename is applied once the list without editing rows has been committed
        adapter.submitList(newCurrentEditingModels) {
            applyEditedLine(binding, adapter, model)
        }
    }

    override fun invoke(view: View) {
        onSelectionClicked(view)
    }

    companion object {
        fun applyEditedLine(binding: SwitchLinesItemSelectedRowBinding,
                            adapter: SwitchLinesListAdapter,
                            model: ConsistenceLineUiModel) {
            binding.lineData.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            (adapter.clickListener as? BaseController<*, *>)?.hideKeyboard()
            // A rename is reported only on a real change; if the field still reads the model's
            // lineName, no event is sent.
            if (model.lineName != binding.etRenameLine.text.toString())
                adapter.clickListener?.onLineRenamed(model.copy(lineName = binding.etRenameLine.text.toString()))
        }
    }
}
