package it.tim.mytim.features.newshop.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import it.tim.domain.models.shop.TopOffersActionDataUiModel
import it.tim.domain.models.shop.TopOffersActionTitleUiModel
import it.tim.domain.models.shop.TopOffersActionUiModel
import it.tim.mytim.databinding.ItemShopTopOffersActionCardBinding
import it.tim.mytim.databinding.ItemShopTopOffersActionTitleBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener

/**
 * The actions under the top offers: section titles and action cards (title, description, up to
 * two badges and the new-offers tag). A tap on a card goes to the listener; without one it does
 * nothing.
 */
class TopOffersActionsAdapter(val actionClickListener: ActionClickListener?) :
    ListAdapter<TopOffersActionUiModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    interface ActionClickListener {
        fun onActionClick(item: TopOffersActionDataUiModel)
    }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is TopOffersActionTitleUiModel) TYPE_TITLE else TYPE_CARD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_TITLE) {
            TitleViewHolder(ItemShopTopOffersActionTitleBinding.inflate(inflater, parent, false))
        } else {
            ActionCardViewHolder(ItemShopTopOffersActionCardBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is TopOffersActionTitleUiModel -> (holder as? TitleViewHolder)?.bind(item)
            is TopOffersActionDataUiModel -> (holder as? ActionCardViewHolder)?.bind(item)
        }
    }

    inner class TitleViewHolder(private val binding: ItemShopTopOffersActionTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TopOffersActionTitleUiModel) {
            binding.title.text = item.label
            ViewCompat.setAccessibilityHeading(binding.title, true)
        }
    }

    inner class ActionCardViewHolder(private val binding: ItemShopTopOffersActionCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TopOffersActionDataUiModel) {
            binding.title.text = item.title
            binding.description.text = item.description
            binding.description.isGone = item.description.isBlank()
            bindBadge(binding.newsTag, item.newOffersTag)
            bindBadge(binding.tag1, item.badges.getOrNull(0))
            bindBadge(binding.tag2, item.badges.getOrNull(1))
            binding.tagsContainer.isGone = binding.tag1.isGone && binding.tag2.isGone
            ViewCompat.setAccessibilityDelegate(binding.root, ActionCardAccessibilityDelegate())
            binding.root.setDebouncedOnClickListener(onSafeClick = ActionCardClickHandler(this@TopOffersActionsAdapter, item))
        }

        private fun bindBadge(view: MaterialTextView, badge: TopOffersActionDataUiModel.BadgeUiModel?) {
            view.isGone = badge == null || badge.label.isBlank()
            if (badge != null) {
                view.text = badge.label
                // Both are colour values (parsed from the campaign's colour strings)
                view.setBackgroundColor(badge.background)
                view.setTextColor(badge.labelColor)
            }
        }
    }

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_CARD = 1

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TopOffersActionUiModel>() {
            override fun areItemsTheSame(oldItem: TopOffersActionUiModel, newItem: TopOffersActionUiModel) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: TopOffersActionUiModel, newItem: TopOffersActionUiModel) =
                oldItem == newItem
        }
    }
}
