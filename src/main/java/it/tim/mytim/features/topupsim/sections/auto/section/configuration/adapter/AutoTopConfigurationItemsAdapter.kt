/*
 * Shows a list of AutoTopItemUiModel as grid cells, each with the item's text and a euro sign. The
 * selected item gets a primary-colour background, white text and no click action. Every other item
 * gets a grey-bordered white background, black text and a click handler. A tap does not change
 * selection inside the adapter: it only passes the tapped item to OnCheckedChangeListener, so the
 * caller must update data and rebind. Accessibility delegates make each cell announce as a button
 * that can be clicked only while it is unselected.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.configuration.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import it.ixdevex.centodiciannove.R
import it.tim.mytim.databinding.ItemGridAutoTopupAmountValueBinding
import it.tim.mytim.extensions.buildContentDescription
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.AutoTopItemUiModel

/**
 * The adapter keeps the list it is given and indexes into it by position; it never edits the list.
 */
class AutoTopConfigurationItemsAdapter (
    private val context: Context,
    val data: List<AutoTopItemUiModel>,
    private val onCheckedChangeListener: OnCheckedChangeListener
) : RecyclerView.Adapter<AutoTopConfigurationItemsAdapter.ItemViewHolder>() {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            ItemGridAutoTopupAmountValueBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The view holder is an inner class so bind can read the adapter's data and context.
     */
    inner class ItemViewHolder(private val binding: ItemGridAutoTopupAmountValueBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = this@AutoTopConfigurationItemsAdapter.data[position]
            binding.valueTv.text = item.text
            binding.currencyTv.text = "€"

            // The selection state is also set on the view itself, so the View and its
            // accessibility node report the cell as selected.
            binding.root.isSelected = item.selected
            // The spoken label joins the two texts. For example, "10" and "€" together describe
            // the cell as a ten-euro option.
            binding.root.contentDescription = buildContentDescription(
                binding.valueTv.text,
                binding.currencyTv.text
            )

            // View holders are recycled, so each branch must set the background, text colours,
            // click handler and accessibility delegate again. Otherwise a cell could keep the
            // state of the item it showed before.
            if (item.selected) {
                binding.root.setBackgroundResource(R.color.colorPrimaryVariant)
                binding.valueTv.setTextColor(ContextCompat.getColor(context, com.zalbetia.digital.mobilesdk.R.color.white))
                binding.currencyTv.setTextColor(ContextCompat.getColor(context, com.zalbetia.digital.mobilesdk.R.color.white))
                // Clearing the listener stops a recycled holder from keeping the tap handler it
                // had while it showed an unselected item.
                binding.root.setOnClickListener(null)
                ViewCompat.setAccessibilityDelegate(binding.root, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(
                        host: View,
                        event: AccessibilityEvent
                    ) {
                        super.onInitializeAccessibilityEvent(host, event)
                        // The event and node use the MaterialButton class name, so screen readers
                        // announce the cell as a button even though the root view is not one.
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(v, info)
                        // A cell that is already selected is announced as not clickable, and its
                        // click action is removed, which matches the cleared listener.
                        info.setClickable(false)
                        info.setClassName(MaterialButton::class.java.name)
                        info.removeAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                    }
                })
            } else {
                binding.root.setBackgroundResource(R.drawable.background_white_rect_grey)
                binding.valueTv.setTextColor(ContextCompat.getColor(context, com.zalbetia.digital.mobilesdk.R.color.black))
                binding.currencyTv.setTextColor(ContextCompat.getColor(context, com.zalbetia.digital.mobilesdk.R.color.black))
                ViewCompat.setAccessibilityDelegate(binding.root, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(
                        host: View,
                        event: AccessibilityEvent
                    ) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(v, info)
                        // An unselected cell is announced as clickable and given the click action,
                        // which matches the listener set below.
                        info.setClickable(true)
                        info.setClassName(MaterialButton::class.java.name)
                        info.addAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK
                        )
                    }
                })

                // The lambda keeps the position from bind time and looks the item up in data only
                // when the cell is tapped.
                binding.root.setDebouncedOnClickListener {
                    onCheckedChangeListener.onCheckedChanged(this@AutoTopConfigurationItemsAdapter.data[position])
                }
            }
        }
    }

    /**
     * The caller implements this to learn which item was tapped. It receives the whole model, not
     * just an id.
     */
    interface OnCheckedChangeListener {
        fun onCheckedChanged(checkedId: AutoTopItemUiModel)
    }

}
