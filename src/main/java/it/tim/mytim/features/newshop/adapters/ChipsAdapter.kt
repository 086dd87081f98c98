/*
 * Shows shop categories as a row of selectable chips backed by a ListAdapter. A tap on a chip
 * first rebuilds the list through focusItem so that only that chip is selected. Once DiffUtil has
 * applied that list, the tap is reported to the listener. Selection state lives only in the
 * submitted items, and bind reads it back from them.
 */
package it.tim.mytim.features.newshop.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import it.tim.domain.models.shop.ShopCategoryUiModel
import it.tim.mytim.databinding.ItemChipBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener

class ChipsAdapter (
    private val actionListener: ChipsActionListener?,
) : androidx.recyclerview.widget.ListAdapter<ShopCategoryUiModel, ChipsAdapter.HashtagChipViewHolder>(diffCallback) {

    companion object {
        private val diffCallback: DiffUtil.ItemCallback<ShopCategoryUiModel> =
            object : DiffUtil.ItemCallback<ShopCategoryUiModel>() {
                // Selection counts as part of identity here, so a chip whose isSelected flips is
                // treated as one item removed and another inserted, not as an updated item.
                override fun areItemsTheSame(oldItem: ShopCategoryUiModel, newItem: ShopCategoryUiModel) : Boolean =
                    oldItem.id == newItem.id && oldItem.title == newItem.title && oldItem.isSelected == newItem.isSelected

                override fun areContentsTheSame(oldItem: ShopCategoryUiModel, newItem: ShopCategoryUiModel): Boolean =
                    oldItem == newItem
            }
    }

    override fun onBindViewHolder(holder: HashtagChipViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : HashtagChipViewHolder =
        HashtagChipViewHolder(
            ItemChipBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    inner class HashtagChipViewHolder(
        private val binding: ItemChipBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ShopCategoryUiModel, position: Int) {
            binding.chipsLabel.text = item.title
            binding.root.apply {
                isSelected = item.isSelected
                contentDescription = item.title
                // Makes accessibility services announce the chip as a button by reporting the
                // MaterialButton class name on both the node info and the events.
                ViewCompat.setAccessibilityDelegate(this, object: AccessibilityDelegateCompat(){
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = MaterialButton::class.java.name
                    }
                    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }
                })
                // The position is the one captured at bind time. Because the listener is set again
                // on every bind, a recycled view reports the item it currently shows.
                setDebouncedOnClickListener {
                    focusItem(position) { actionListener?.onChipClicked(item, position) }
                }
            }
        }
    }

    // Rebuilds the list so that only the item at [index] is selected
    fun focusItem(index: Int, committedCallback : () -> Unit){
        // Works on a copy because currentList is read-only, and replaces each entry with a new
        // object so DiffUtil sees the change. For index 2 of four chips the flags become false,
        // false, true, false. An index outside the list leaves every chip unselected.
        currentList.toMutableList().apply {
            if(isNotEmpty()){
                forEachIndexed { idx, item ->
                    set(idx, ShopCategoryUiModel(item.id, item.title, isSelected = index == idx))
                }
            }
        }.also { list ->
            submitList(list.toList()) {
                // Runs only after the new list is committed, so the listener sees the updated
                // selection.
                committedCallback.invoke()
            }
        }
    }

    interface ChipsActionListener {
        fun onChipClicked(item: ShopCategoryUiModel, position: Int)
    }
}
