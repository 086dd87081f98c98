/*
 * A click callback that ends editing on every row: it moves accessibility focus to the row's line
 * data and hides the keyboard when the listener is a BaseController. It then resubmits a copy of
 * the list with inEditing and showKeyboard cleared.
 */
package it.tim.mytim.features.switchlines.adapter

import android.view.View
import android.view.accessibility.AccessibilityEvent
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.SwitchLinesItemSelectedRowBinding

internal class LineSelectedKeyboardClick(private val binding: SwitchLinesItemSelectedRowBinding, private val adapter: SwitchLinesListAdapter) : (View) -> Unit {
    fun onViewClicked(view: View) {
        binding.lineData.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        (adapter.clickListener as? BaseController<*, *>)?.hideKeyboard()
        val newCurrentEditingModels = adapter.currentList.map {
            it.copy(inEditing = false, showKeyboard = false)
        }
        adapter.submitList(newCurrentEditingModels)
    }

    override fun invoke(view: View) {
        onViewClicked(view)
    }
}
