/*
 * Lists shop categories as a menu in which the selected entry shows its icon and a bold title. The
 * adapter never changes the selection itself. bind reads isSelected from the submitted items and,
 * depending on that flag, routes a tap to one of two listener methods.
 */
package it.tim.mytim.features.newshop.adapters

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.bold
import androidx.core.text.toSpanned
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import it.tim.domain.models.shop.ShopCategoryUiModel
import it.tim.mytim.databinding.ItemAnchorsMenuBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener

class ChipsMenuAdapter (
    private val actionListener: ChipsMenuActionListener?,
) : androidx.recyclerview.widget.ListAdapter<ShopCategoryUiModel, ChipsMenuAdapter.ChipsMenuViewHolder>(diffCallback) {

    companion object {
        /**
         * These are the same rules as in ChipsAdapter, so a change in isSelected makes DiffUtil
         * treat the row as a different item.
         */
        private val diffCallback: DiffUtil.ItemCallback<ShopCategoryUiModel> =
            object : DiffUtil.ItemCallback<ShopCategoryUiModel>() {
                override fun areItemsTheSame(oldItem: ShopCategoryUiModel, newItem: ShopCategoryUiModel) : Boolean =
                    oldItem.id == newItem.id && oldItem.title == newItem.title && oldItem.isSelected == newItem.isSelected

                override fun areContentsTheSame(oldItem: ShopCategoryUiModel, newItem: ShopCategoryUiModel): Boolean =
                    oldItem == newItem
            }
    }

    override fun onBindViewHolder(holder: ChipsMenuViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ChipsMenuViewHolder =
        ChipsMenuViewHolder(
            ItemAnchorsMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    inner class ChipsMenuViewHolder(
        private val binding: ItemAnchorsMenuBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ShopCategoryUiModel, position: Int) {
            // Unlike GONE, INVISIBLE keeps the icon's space reserved in the row.
            binding.icon.visibility = if(item.isSelected) View.VISIBLE else View.INVISIBLE
            binding.name.apply {
                // Only the selected row's title is wrapped in a bold span; every other row gets
                // plain text.
                text = SpannableStringBuilder().let { builder ->
                    if (item.isSelected) builder.bold {
                        append(item.title)
                    } else {
                        builder.append(item.title)
                    }
                    builder
                }.toSpanned()
            }
            binding.root.apply {
                isSelected = item.isSelected
                contentDescription = item.title
                // Both branches replace the click listener, so a recycled view never keeps the
                // handler of the row it showed before. Tapping an unselected row passes the item
                // and its bind-time position, while tapping the selected row passes nothing.
                if(!item.isSelected) {
                    setDebouncedOnClickListener {
                        actionListener?.onMenuItemClicked(item, position)
                    }
                } else {
                    setDebouncedOnClickListener {
                        actionListener?.onSelectedItemClicked()
                    }
                }

            }
        }
    }

    /**
     * onSelectedItemClicked takes no arguments, since only the row that is already selected calls
     * it.
     */
    interface ChipsMenuActionListener {
        fun onMenuItemClicked(item: ShopCategoryUiModel, position: Int)
        fun onSelectedItemClicked()
    }
}
