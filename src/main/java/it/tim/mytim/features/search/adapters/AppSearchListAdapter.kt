package it.tim.mytim.features.search.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.appsearch.AppSearchBannerUiModel
import it.tim.domain.models.appsearch.AppSearchDataUiModel
import it.tim.domain.models.appsearch.AppSearchEmptyResultsUiModel
import it.tim.domain.models.appsearch.AppSearchLabelUiModel
import it.tim.domain.models.appsearch.AppSearchResultUiModel
import it.tim.mytim.databinding.AppSearchBannerItemBinding
import it.tim.mytim.databinding.AppSearchEmptyResultsItemBinding
import it.tim.mytim.databinding.AppSearchLabelItemBinding
import it.tim.mytim.databinding.AppSearchResultItemBinding
import it.tim.mytim.extensions.loadImage
import it.tim.mytim.extensions.setDebouncedOnClickListener
import org.koin.core.component.KoinComponent

/**
 * List of the app search screen (written from its callers): section labels, results (recent
 * searches, suggestions, matches), the assistant banner and the empty-results row.
 */
class AppSearchListAdapter(
    var itemClickListener: ItemClickListener?
) : ListAdapter<AppSearchDataUiModel, RecyclerView.ViewHolder>(DIFF_CALLBACK), KoinComponent {

    private val accessibilityManager: AccessibilityManager by lazy(AccessibilityManagerProvider(this, null, null))

    interface ItemClickListener {
        fun onItemClick(item: AppSearchDataUiModel)
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is AppSearchLabelUiModel -> TYPE_LABEL
        is AppSearchResultUiModel -> TYPE_RESULT
        is AppSearchBannerUiModel -> TYPE_BANNER
        is AppSearchEmptyResultsUiModel -> TYPE_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_LABEL -> LabelViewHolder(AppSearchLabelItemBinding.inflate(inflater, parent, false))
            TYPE_BANNER -> BannerViewHolder(AppSearchBannerItemBinding.inflate(inflater, parent, false))
            TYPE_EMPTY -> EmptyResultsViewHolder(AppSearchEmptyResultsItemBinding.inflate(inflater, parent, false))
            else -> ResultViewHolder(AppSearchResultItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is AppSearchLabelUiModel -> (holder as LabelViewHolder).bind(item)
            is AppSearchResultUiModel -> (holder as ResultViewHolder).bind(item, position)
            is AppSearchBannerUiModel -> (holder as BannerViewHolder).bind(item)
            is AppSearchEmptyResultsUiModel -> (holder as EmptyResultsViewHolder).bind(item)
        }
    }

    inner class LabelViewHolder(private val binding: AppSearchLabelItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AppSearchLabelUiModel) {
            binding.sectionTitle.text = item.label
            ViewCompat.setAccessibilityHeading(binding.sectionTitle, true)
            binding.root.setOnClickListener(LabelClickListener)
        }
    }

    inner class ResultViewHolder(private val binding: AppSearchResultItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AppSearchResultUiModel, position: Int) {
            binding.apply {
                // The snippet carries the matched part of the label; without one the label is shown.
                resultTitle.text = if (item.snippet.isNotBlank()) item.snippet else item.label
                resultStartIcon.isVisible = item.icon.isNotBlank() || item.startIcon != -1
                if (item.icon.isNotBlank()) resultStartIcon.loadImage(item.icon)
                else if (item.startIcon != -1) resultStartIcon.setImageResource(item.startIcon)
                resultEndIcon.isVisible = item.endIcon != -1
                if (item.endIcon != -1) resultEndIcon.setImageResource(item.endIcon)
                // No divider under the last row of a group.
                dividerBottom.isVisible = getItemOrNull(position + 1) is AppSearchResultUiModel
                resultContent.contentDescription = accessibilityManager.getString("app_search_result", item.label) ?: item.label
                ViewCompat.setAccessibilityDelegate(resultContent, ResultAccessibilityDelegate())
                resultContent.setDebouncedOnClickListener(onSafeClick = ResultClickListener(this@AppSearchListAdapter, item))
            }
        }
    }

    inner class BannerViewHolder(private val binding: AppSearchBannerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AppSearchBannerUiModel) {
            binding.apply {
                if (item.backgroundColor != -1) root.setBackgroundColor(item.backgroundColor)
                bannerIcon.isVisible = item.icon.isNotBlank()
                if (item.icon.isNotBlank()) bannerIcon.loadImage(item.icon)
                bannerComicGroup.isVisible = item.comic.isNotBlank()
                bannerComic.text = item.comic
                if (item.comicColor != -1) bannerComic.setTextColor(item.comicColor)
                if (item.comicBackground != -1) bannerComicBalloon.setBackgroundColor(item.comicBackground)
                bannerTitle.text = item.title
                if (item.titleColor != -1) bannerTitle.setTextColor(item.titleColor)
                bannerDescription.text = item.description
                if (item.descriptionColor != -1) bannerDescription.setTextColor(item.descriptionColor)
                root.contentDescription = item.contentDescription
                ViewCompat.setAccessibilityDelegate(root, BannerAccessibilityDelegate())
                root.setDebouncedOnClickListener(onSafeClick = BannerClickListener(this@AppSearchListAdapter, item))
            }
        }
    }

    inner class EmptyResultsViewHolder(private val binding: AppSearchEmptyResultsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AppSearchEmptyResultsUiModel) {
            binding.apply {
                emptyResultsIcon.isVisible = item.icon != -1
                if (item.icon != -1) emptyResultsIcon.setImageResource(item.icon)
                emptyResultsTitle.text = item.title
                emptyResultsDescription.text = item.description
                root.setDebouncedOnClickListener(onSafeClick = EmptyResultClickListener(this@AppSearchListAdapter, item))
            }
        }
    }

    private fun getItemOrNull(position: Int): AppSearchDataUiModel? = currentList.getOrNull(position)

    companion object {
        private const val TYPE_LABEL = 0
        private const val TYPE_RESULT = 1
        private const val TYPE_BANNER = 2
        private const val TYPE_EMPTY = 3

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AppSearchDataUiModel>() {
            override fun areItemsTheSame(oldItem: AppSearchDataUiModel, newItem: AppSearchDataUiModel): Boolean =
                if (oldItem is AppSearchResultUiModel && newItem is AppSearchResultUiModel) oldItem.id == newItem.id
                else oldItem == newItem

            override fun areContentsTheSame(oldItem: AppSearchDataUiModel, newItem: AppSearchDataUiModel): Boolean =
                oldItem == newItem
        }
    }
}
