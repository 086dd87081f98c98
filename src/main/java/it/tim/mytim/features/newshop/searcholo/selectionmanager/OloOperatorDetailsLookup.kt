/*
 * Tells the selection library which row a touch falls on by finding the child view under the
 * event's coordinates. If there is no view under the touch, or its holder is not an
 * OloOperatorViewHolder, it returns null and the event selects nothing.
 */
package it.tim.mytim.features.newshop.searcholo.selectionmanager

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import it.tim.mytim.features.newshop.searcholo.adapters.OloOperatorsAdapter

class OloOperatorDetailsLookup(
  private val recyclerView: RecyclerView
) : ItemDetailsLookup<String>() {
  override fun getItemDetails(event: MotionEvent): ItemDetails<String>? = recyclerView.findChildViewUnder(
    event.x,
    event.y
  )?.let {
    return (recyclerView.getChildViewHolder(it) as? OloOperatorsAdapter.OloOperatorViewHolder)?.createItemDetails()
  }
}
