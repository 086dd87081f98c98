/*
 * Shows quick actions as a RecyclerView list. Each row is inflated from its binding and filled
 * with the action's title and image, and taps are reported to an optional listener. A new list is
 * applied through submitList, and the shared diff callback decides which rows change. The title
 * also serves as the row's accessibility description.
 */
package it.tim.mytim.features.newDashboard.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import it.tim.domain.models.dashboard.QuickActionUiModel
import it.tim.mytim.databinding.QuickActionItemBinding
import it.tim.mytim.extensions.loadImage
import it.tim.mytim.extensions.setDebouncedOnClickListener

class QuickActionsAdapter(
    private val clickListener: ItemClickListener?
) : ListAdapter<QuickActionUiModel, QuickActionsAdapter.QuickActionViewHolder>(diffCallback) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<QuickActionUiModel>() {
            // Both checks use full equality, so an edited action counts as one removed row and one
            // inserted row rather than a changed row.
            override fun areItemsTheSame(oldItem: QuickActionUiModel, newItem: QuickActionUiModel) =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: QuickActionUiModel,
                newItem: QuickActionUiModel
            ) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickActionViewHolder {
        return QuickActionViewHolder(
            QuickActionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: QuickActionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class QuickActionViewHolder(private val binding: QuickActionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: QuickActionUiModel) {
            binding.apply {
                title.text = item.title
                icon.loadImage(item.image)
                root.contentDescription = item.title
                // The click handler captures the item bound at this moment and is replaced on each
                // rebind. With a null listener, taps do nothing.
                root.setDebouncedOnClickListener {
                    clickListener?.onItemClick(item)
                }
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(action: QuickActionUiModel)
    }

}
