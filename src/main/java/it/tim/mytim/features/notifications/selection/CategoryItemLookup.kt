/*
 * Maps touch events in the notification categories list to selection details for the RecyclerView
 * selection library. It returns the details of the category row under the touch point, or
 * otherwise those of the first visible row whose holder reports it as selected; with neither, it
 * returns null.
 */
package it.tim.mytim.features.notifications.selection

import android.view.MotionEvent
import androidx.core.view.children
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import it.tim.domain.models.notifications.AppNotificationCategoryUiModel
import it.tim.mytim.features.notifications.adapters.CategoriesAdapter

class CategoryItemLookup(val recyclerView: RecyclerView) : ItemDetailsLookup<AppNotificationCategoryUiModel>() {
    override fun getItemDetails(event: MotionEvent): ItemDetails<AppNotificationCategoryUiModel>? {
        // If the touched child's holder is not a CategoryViewHolder, or it yields null details,
        // the method does not return here and falls through to the search below.
        recyclerView.findChildViewUnder(event.x, event.y)?.let {
            (recyclerView.getChildViewHolder(it) as? CategoriesAdapter.CategoryViewHolder)?.getItemDetails()?.let { itemDetails ->
                return itemDetails
            }
        }

        // No item under the touch: fall back to the first child flagged as active
        return recyclerView.children.firstNotNullOfOrNull {
            (recyclerView.getChildViewHolder(it) as? CategoriesAdapter.CategoryViewHolder)
                ?.takeIf {
                    // `true ==` treats a null isSelectedItem result as not active.
                    true == it.isSelectedItem
                }
        }?.getItemDetails()
    }
}
