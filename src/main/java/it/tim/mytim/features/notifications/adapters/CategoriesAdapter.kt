/*
 * Displays notification categories as chips in a RecyclerView list, diffed through ListAdapter and
 * made selectable by a SelectionTracker assigned from outside, whose keys are the category models
 * themselves. onBindViewHolder asks the tracker whether each item is selected and passes that to
 * the view holder. The view holder then sets the label, the unread dot, a spoken description and a
 * button role for accessibility. getItemDetails gives the selection library the position and key
 * it needs to map a touch back to a model.
 */
package it.tim.mytim.features.notifications.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.notifications.AppNotificationCategoryUiModel
import it.tim.domain.models.notifications.NotificationCategoryUiModel
import it.tim.mytim.databinding.ItemCategoryChipBinding
import it.tim.mytim.extensions.joinNonBlank

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CategoriesAdapter :
    ListAdapter<AppNotificationCategoryUiModel, CategoriesAdapter.CategoryViewHolder>(DIFF_CALLBACK),
    KoinComponent {
    /**
     * Resolved lazily from Koin on first access, which happens only when an unread category is
     * bound.
     */
    private val accessibilityManager by inject<AccessibilityManager>()
    /**
     * Until this is assigned, every chip binds as unselected. Keys are the model instances, so
     * selection matching depends on their equality.
     */
    var selectionTracker: SelectionTracker<AppNotificationCategoryUiModel>? = null

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = getItem(position)
        // The selected state is copied onto the root view here, so the view reflects the tracker
        // only as of the last bind.
        holder.bind(item, selectionTracker?.isSelected(item) ?: false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemCategoryChipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    inner class CategoryViewHolder(private val binding: ItemCategoryChipBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AppNotificationCategoryUiModel, isSelected: Boolean) {
            with(binding) {
                label.text = item.name
                // Only a NotificationCategoryUiModel carries hasUnread, so any other category type
                // never shows the unread flag.
                unreadFlag.isVisible = (item as? NotificationCategoryUiModel)?.hasUnread ?: false

                with(root) {
                    this.isSelected = isSelected

                    // This reads back the visibility set just above. The unread wording is spoken
                    // only when the dot shows, as the name combined with the unread label;
                    // otherwise the description is the name alone.
                    contentDescription = if (unreadFlag.isVisible) {
                        // The string from AccessibilityManager takes precedence, and the bundled
                        // resource is used only when getString returns null.
                        val unreadLabel = accessibilityManager.getString("notification_center_category_unread")
                            ?: context.getString(R.string.notification_center_category_unread_description)
                        joinNonBlank(item.name, unreadLabel)
                    } else item.name

                    // Replaces any delegate set by an earlier bind. Reporting the class as
                    // MaterialButton makes accessibility services announce the chip as a button.
                    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                            super.onInitializeAccessibilityEvent(host, event)
                            event.className = MaterialButton::class.java.name
                        }

                        override fun onInitializeAccessibilityNodeInfo(
                            host: View,
                            info: AccessibilityNodeInfoCompat
                        ) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.setClassName(MaterialButton::class.java.name)
                        }
                    })
                }
            }
        }

        /**
         * Lets an ItemDetailsLookup tell the selection library which position and model a touched
         * row stands for. Both values read bindingAdapterPosition at the moment they are called.
         */
        fun getItemDetails(): ItemDetailsLookup.ItemDetails<AppNotificationCategoryUiModel> =
            object : ItemDetailsLookup.ItemDetails<AppNotificationCategoryUiModel>() {
                override fun getPosition(): Int = bindingAdapterPosition
                override fun getSelectionKey(): AppNotificationCategoryUiModel = getItem(bindingAdapterPosition)
            }

        /**
         * Mirrors the root view's selected flag as last set in bind, not the tracker's current
         * state.
         */
        val isSelectedItem: Boolean
            get() = binding.root.isSelected
    }

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<AppNotificationCategoryUiModel>() {
                // Whole-model equality decides identity, while only the name decides whether the
                // content changed. An equal pair with the same name is therefore not rebound.
                override fun areItemsTheSame(
                    oldItem: AppNotificationCategoryUiModel,
                    newItem: AppNotificationCategoryUiModel
                ) = oldItem == newItem

                override fun areContentsTheSame(
                    oldItem: AppNotificationCategoryUiModel,
                    newItem: AppNotificationCategoryUiModel
                ) = oldItem.name == newItem.name
            }
    }
}
