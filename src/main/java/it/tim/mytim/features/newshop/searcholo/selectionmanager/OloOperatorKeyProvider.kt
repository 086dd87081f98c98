/*
 * Converts between list positions and selection keys by reading the adapter's current list, using
 * each item's code as its key. SCOPE_CACHED means keys are only asked for rows the RecyclerView
 * has laid out. getPosition returns -1 when no item has the given code.
 */
package it.tim.mytim.features.newshop.searcholo.selectionmanager

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.ListAdapter
import it.tim.domain.models.shop.SearchShopUiModel
import it.tim.mytim.features.newshop.searcholo.adapters.OloOperatorsAdapter

class OloOperatorKeyProvider(
  private val adapter: ListAdapter<SearchShopUiModel, OloOperatorsAdapter.OloOperatorViewHolder>
) : ItemKeyProvider<String>(SCOPE_CACHED) {
  override fun getKey(position: Int): String? = adapter.currentList[position]?.code

  override fun getPosition(key: String): Int = adapter.currentList.indexOfFirst { it?.code == key }
}
