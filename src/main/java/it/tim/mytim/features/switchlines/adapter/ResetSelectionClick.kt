/*
 * Cancels inline editing without saving: the tap moves accessibility focus to the row's line data,
 * hides the keyboard when the listener is a BaseController, then resubmits every row with editing
 * and keyboard flags off.
 */
package it.tim.mytim.features.switchlines.adapter

import android.view.View
import android.view.accessibility.AccessibilityEvent
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.SwitchLinesItemUnselectedRowBinding

internal class ResetSelectionClick(
    private val binding: SwitchLinesItemUnselectedRowBinding,
    private val adapter: SwitchLinesListAdapter,
) : (View) -> Unit {
    override fun invoke(it: View) {
        binding.lineData.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        with(adapter.clickListener as? BaseController<*, *>) {
            this?.hideKeyboard()
        }
        // submit ALL the list again with false
        adapter.submitList(
            adapter.currentList.map { inner ->
                inner.copy(inEditing = false, showKeyboard = false)
            }
        )
    }
}
