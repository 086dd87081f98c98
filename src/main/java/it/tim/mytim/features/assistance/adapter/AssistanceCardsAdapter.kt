/*
 * Shows assistance cards in a RecyclerView: the ListAdapter diffs submitted lists of
 * AssistanceCardUiModel, onCreateViewHolder inflates one ItemAssistanceCardBinding per row, and
 * each holder fills icon, title, description and call-to-action from its item. On every bind the
 * holder checks isAccessibilityServiceEnabled to decide whether the whole card or only the
 * call-to-action forwards taps to the optional AssistanceCardClickListener, so a recycled view can
 * switch modes. In both modes the card root is announced to accessibility services as a
 * MaterialButton.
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
import it.tim.domain.models.assistance.AssistanceCardUiModel
import it.tim.mytim.databinding.ItemAssistanceCardBinding
import it.tim.mytim.extensions.isAccessibilityServiceEnabled
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.loadImageBasic
import it.tim.mytim.extensions.setDebouncedOnClickListener
import org.koin.core.component.KoinComponent

class AssistanceCardsAdapter(
    val clickListener: AssistanceCardClickListener?,
) : ListAdapter<AssistanceCardUiModel, AssistanceCardsAdapter.AssistanceCardViewHolder>(diffCallback), KoinComponent {
    companion object {
        /**
         * Both checks compare whole items with equals, so a change to any field makes DiffUtil
         * treat the item as a different item, removing and inserting it instead of rebinding it in
         * place; areContentsTheSame is then only reached for equal items, where it is always true.
         */
        private val diffCallback =
            object : DiffUtil.ItemCallback<AssistanceCardUiModel>() {
                override fun areItemsTheSame(
                    oldItem: AssistanceCardUiModel,
                    newItem: AssistanceCardUiModel,
                ) = oldItem == newItem

                override fun areContentsTheSame(
                    oldItem: AssistanceCardUiModel,
                    newItem: AssistanceCardUiModel,
                ) = oldItem == newItem
            }
    }

    inner class AssistanceCardViewHolder(
        private val binding: ItemAssistanceCardBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AssistanceCardUiModel) {
            binding.apply {
                // This is read on each bind rather than once per adapter, so the click routing
                // below follows the current accessibility state whenever a row is rebound.
                val isAccessibilityEnabled = root.context.isAccessibilityServiceEnabled()

                // One description built by joinNonBlank from title, description and link label
                // lets a screen reader announce the card as a single element.
                root.contentDescription = joinNonBlank(item.title, item.description, item.linkLabel)

                // A new delegate replaces the previous item's delegate on every bind. Reporting
                // MaterialButton as the class name in both events and node info makes
                // accessibility services treat the card as a button.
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

                // With accessibility on, the whole card is the click target; otherwise only the CTA is
                if (isAccessibilityEnabled) {
                    root.setDebouncedOnClickListener { clickListener?.onCardClick(item) }
                } else {
                    // A view becomes clickable when it gets a click listener, so this stops a root
                    // recycled from an earlier accessibility-on bind from acting as a tap target.
                    root.isClickable = false
                }

                icon.loadImageBasic(item.icon)

                title.isVisible = item.title.isNotBlank()
                title.text = item.title

                description.isVisible = item.description.isNotBlank()
                description.text = item.description

                ctaLabel.text = item.linkLabel
                // When the link label is blank the container is hidden, so with accessibility off
                // the card then has no tap target at all.
                ctaContainer.isVisible = item.linkLabel.isNotBlank()

                if (!isAccessibilityEnabled) {
                    ctaContainer.setDebouncedOnClickListener { clickListener?.onCardClick(item) }
                } else {
                    ctaContainer.isClickable = false
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AssistanceCardViewHolder =
        AssistanceCardViewHolder(
            ItemAssistanceCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(
        holder: AssistanceCardViewHolder,
        position: Int,
    ) {
        holder.bind(getItem(position))
    }

    interface AssistanceCardClickListener {
        fun onCardClick(item: AssistanceCardUiModel)
    }
}
