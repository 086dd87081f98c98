/*
 * Gives the RecyclerView selection library keys for the categories list, using the category models
 * themselves as keys and resolving them back to positions in the adapter's current list.
 */
package it.tim.mytim.features.notifications.selection

import androidx.recyclerview.selection.ItemKeyProvider
import it.tim.domain.models.notifications.AppNotificationCategoryUiModel
import it.tim.mytim.features.notifications.adapters.CategoriesAdapter

class CategoryKeyProvider(val adapter: CategoriesAdapter) : ItemKeyProvider<AppNotificationCategoryUiModel>(ItemKeyProvider.SCOPE_MAPPED) {
    override fun getKey(position: Int): AppNotificationCategoryUiModel {
        return adapter.currentList[position]
    }

    /**
     * Keys are matched by name, not equality, so a key maps to the first row with the same name
     * even if its other fields changed. An unknown name gives -1.
     */
    override fun getPosition(key: AppNotificationCategoryUiModel): Int {
        return adapter.currentList.indexOfFirst {
            it.name == key.name
        }
    }
}
