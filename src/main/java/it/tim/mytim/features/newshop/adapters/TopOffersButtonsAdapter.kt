/*
 * Shows the shop's top offers as a row of buttons in a RecyclerView, each with an icon, a label
 * and a click callback. Lists arrive through ListAdapter's submitted lists. onCreateViewHolder
 * inflates one binding per row, and onBindViewHolder passes the item to ButtonViewHolder.bind.
 * bind sizes the row from selectedIndex, fills in the icon and text, gives the row button
 * semantics for accessibility and wires clicks to the optional listener. selectedIndex is read
 * only at bind time, so a new value affects only rows bound after it is set.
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
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.shop.TopOffersButtonUiModel
import it.tim.mytim.databinding.ItemShopTopOffersButtonBinding
import it.tim.mytim.extensions.loadImage
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toContentDescription
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The listener is nullable, and when it is null, taps on rows do nothing.
 */
class TopOffersButtonsAdapter(private val listener: ButtonClickListener?) :
    ListAdapter<TopOffersButtonUiModel, TopOffersButtonsAdapter.ButtonViewHolder>(DIFF_CALLBACK),
    KoinComponent {

    private val accessibilityManager: AccessibilityManager by inject()

    /**
     * Only values above 0 resize rows. The default RecyclerView.NO_POSITION (-1) and 0 leave each
     * row at the width its layout gives it.
     */
    var selectedIndex: Int = RecyclerView.NO_POSITION

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val binding = ItemShopTopOffersButtonBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ButtonViewHolder(binding)
    }

    inner class ButtonViewHolder(private val binding: ItemShopTopOffersButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TopOffersButtonUiModel) {
            // Split the given width evenly across the items, never below the minimum width
            if (selectedIndex > 0) {
                (binding.root.layoutParams as? RecyclerView.LayoutParams)?.let { lp ->
                    val newWidth = selectedIndex / currentList.size
                    // The division is integer division by the list size, which is at least 1 while
                    // an item is being bound. For example, 900 over 3 items gives 300, but with a
                    // minWidth of 320 the row gets 320.
                    lp.width = if (binding.iconContainer.minWidth >= newWidth) binding.iconContainer.minWidth else newWidth
                    // Assigning layoutParams again makes the view request a new layout with the
                    // changed width.
                    binding.root.layoutParams = lp
                }
            }

            binding.icon.loadImage(item.icon)

            binding.title.text = item.label

            binding.root.contentDescription = item.label.toContentDescription()

            // Reports the row as a MaterialButton in both accessibility events and node info, so
            // it is announced as a button. super runs first so the default fields are filled
            // before the class name is overridden.
            ViewCompat.setAccessibilityDelegate(
                binding.root,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(
                        host: View,
                        event: AccessibilityEvent
                    ) {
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
                }
            )

            // The tapped row's own item is passed to the listener.
            binding.root.setDebouncedOnClickListener {
                listener?.onButtonClick(item)
            }
        }
    }

    /**
     * Implemented by the owner to receive the item of the tapped button.
     */
    interface ButtonClickListener {
        fun onButtonClick(item: TopOffersButtonUiModel)
    }

    companion object {
        /**
         * Items match only when they are equal. areContentsTheSame always returns false, so every
         * matched item counts as changed and is rebound on each submitted list.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TopOffersButtonUiModel>() {
            override fun areContentsTheSame(
                oldItem: TopOffersButtonUiModel,
                newItem: TopOffersButtonUiModel
            ): Boolean {
                return false
            }

            override fun areItemsTheSame(
                oldItem: TopOffersButtonUiModel,
                newItem: TopOffersButtonUiModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
