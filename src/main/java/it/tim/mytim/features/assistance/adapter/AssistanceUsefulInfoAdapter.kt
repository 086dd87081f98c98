/*
 * Lists useful-information entries as rows, each showing one label, and forwards a tap anywhere on
 * a row to the optional AssistanceUsefulInfoClickListener. The ListAdapter diffs submitted lists
 * of AssistanceUsefulInformationUiModel, onCreateViewHolder inflates
 * ItemAssistanceUsefulInfoBinding, and each holder binds its item. Unlike AssistanceCardsAdapter,
 * the click target here does not depend on whether an accessibility service is on.
 */
package it.tim.mytim.features.assistance.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import it.tim.domain.models.assistance.AssistanceUsefulInformationUiModel
import it.tim.mytim.databinding.ItemAssistanceUsefulInfoBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener

class AssistanceUsefulInfoAdapter(
    val clickListener: AssistanceUsefulInfoClickListener?,
) : ListAdapter<AssistanceUsefulInformationUiModel, AssistanceUsefulInfoAdapter.AssistanceUsefulInfoViewHolder>(
        diffCallback
    ) {
    companion object {
        /**
         * Items are matched by full equality, so DiffUtil removes and reinserts a changed entry
         * rather than updating it in place, and areContentsTheSame then always returns true.
         */
        private val diffCallback =
            object : DiffUtil.ItemCallback<AssistanceUsefulInformationUiModel>() {
                override fun areItemsTheSame(
                    oldItem: AssistanceUsefulInformationUiModel,
                    newItem: AssistanceUsefulInformationUiModel,
                ) = oldItem == newItem

                override fun areContentsTheSame(
                    oldItem: AssistanceUsefulInformationUiModel,
                    newItem: AssistanceUsefulInformationUiModel,
                ) = oldItem == newItem
            }
    }

    inner class AssistanceUsefulInfoViewHolder(
        private val binding: ItemAssistanceUsefulInfoBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AssistanceUsefulInformationUiModel) {
            binding.apply {
                label.isVisible = item.label.isNotBlank()
                label.text = item.label
                // The root repeats the label text as its description, so a screen reader reads the
                // row as one element. It is assigned even when the label is blank and hidden.
                binding.root.contentDescription = item.label

                // This delegate replaces the previous one on each bind. The MaterialButton class
                // name in events and node info makes accessibility services present the row as a
                // button.
                ViewCompat.setAccessibilityDelegate(
                    root,
                    object : AccessibilityDelegateCompat() {
                        override fun onPopulateAccessibilityEvent(
                            host: View,
                            event: AccessibilityEvent,
                        ) {
                            super.onPopulateAccessibilityEvent(host, event)
                            event.className = MaterialButton::class.java.name
                        }

                        override fun onInitializeAccessibilityNodeInfo(
                            host: View,
                            info: AccessibilityNodeInfoCompat,
                        ) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.className = MaterialButton::class.java.name
                        }
                    }
                )

                // The listener captures this bind's item and is reattached on every bind, so a
                // recycled row reports the item it currently shows.
                root.setDebouncedOnClickListener { clickListener?.onItemClick(item) }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AssistanceUsefulInfoViewHolder =
        AssistanceUsefulInfoViewHolder(
            ItemAssistanceUsefulInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(
        holder: AssistanceUsefulInfoViewHolder,
        position: Int,
    ) {
        holder.bind(getItem(position))
    }

    interface AssistanceUsefulInfoClickListener {
        fun onItemClick(item: AssistanceUsefulInformationUiModel)
    }
}
