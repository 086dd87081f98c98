/*
 * Renders one footer row under the notification list, whose look is driven by its FooterState: a
 * tappable load-more label, a running loader animation, or a hidden row. Every branch of bind
 * resets the label, the loader and the click handler, so a reused holder keeps none of these from
 * its previous state. Taps on the load-more row go to FooterActionListener together with the
 * category held by the footer model.
 */
package it.tim.mytim.features.notifications.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import it.tim.domain.models.notifications.AppNotificationCategoryUiModel
import it.tim.domain.models.notifications.FooterUiModel
import it.tim.mytim.databinding.ItemAppNotificationFooterBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.utils.StringsManager

/**
 * Adapter della footercenter: ci portiamo sempre dietro lo stesso view holder anche quando non c'è da visualizzare nulla
 */
class FooterAdapter(
    val listener: FooterActionListener,
) : ListAdapter<FooterUiModel, FooterAdapter.FooterViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder {
        val binding = ItemAppNotificationFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FooterViewHolder(binding)
    }

    /**
     * Declared inner so that bind can reach the adapter's listener.
     */
    inner class FooterViewHolder(
        private val binding: ItemAppNotificationFooterBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FooterUiModel) {
            with(binding) {
                when (item.state) {
                    FooterUiModel.FooterState.LOAD_MORE -> {
                        loadMoreLabel.isVisible = true
                        // The text comes from the shared strings map. A missing map or key leaves
                        // an empty label, and that same text becomes the spoken description.
                        loadMoreLabel.text =
                            StringsManager.getInstance().strings?.get("NC_Footer_Load_More").orEmpty()

                        // Stops any loader animation left running by a LOADING bind before hiding
                        // the loader.
                        avLoader.cancelAnimation()
                        avLoader.isVisible = false

                        root.contentDescription = loadMoreLabel.text
                        // Passes the category carried by this footer model to the listener, so the
                        // tap is tied to the item bound at that moment.
                        root.setDebouncedOnClickListener { listener.onCategoryClick(item.category) }
                        root.isVisible = true
                    }
                    FooterUiModel.FooterState.LOADING -> {
                        loadMoreLabel.isVisible = false

                        avLoader.isVisible = true
                        avLoader.playAnimation()

                        root.contentDescription = "Caricamento notifiche in corso"
                        // An empty handler replaces the load-more one, so tapping while loading
                        // does nothing and cannot call onCategoryClick again.
                        root.setDebouncedOnClickListener { }
                        root.isVisible = true
                    }
                    else -> {
                        // Any other state hides the whole row and disarms clicks, while the holder
                        // itself stays in the list.
                        loadMoreLabel.isVisible = false

                        avLoader.cancelAnimation()
                        avLoader.isVisible = false

                        root.isVisible = false
                        root.setDebouncedOnClickListener { }
                    }
                }
            }
        }
    }

    /**
     * Receives load-more taps; this is the only callback the adapter fires.
     */
    interface FooterActionListener {
        fun onCategoryClick(category: AppNotificationCategoryUiModel)
    }

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<FooterUiModel>() {
                // Both checks use full equality, so any change in state or category counts as a
                // different item and the row is bound again.
                override fun areItemsTheSame(oldItem: FooterUiModel, newItem: FooterUiModel) =
                    oldItem == newItem

                override fun areContentsTheSame(oldItem: FooterUiModel, newItem: FooterUiModel) =
                    oldItem == newItem
            }
    }
}
