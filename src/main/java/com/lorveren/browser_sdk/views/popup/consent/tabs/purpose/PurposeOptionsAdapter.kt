/*
 * Shows sub-purpose items as expandable cards in a RecyclerView, optionally with consent switches.
 * Two BooleanArrays run parallel to items, one for expansion and one for switch state, indexed by
 * adapter position; bind restores each card from them and its listeners write back, so state
 * survives view recycling. getCheckedItems reads the switch array to return the selected items,
 * and updateItems replaces the list and resets both arrays.
 */
package com.lorveren.browser_sdk.views.popup.consent.tabs.purpose

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.databinding.PurposeOptionsItemBinding
import com.lorveren.browser_sdk.views.popup.consent.uimodels.SubPurposeUiItem

class PurposeOptionsAdapter(
    private val context: Context,
    listItems: Sequence<SubPurposeUiItem>,
    private val switchable: Boolean,
    private val backgroundColored: Boolean,
    private val switchCollapsible: Boolean = false
) : RecyclerView.Adapter<PurposeOptionsAdapter.PurposeAdapterViewHolder>() {
    /**
     * The Sequence is turned into a list once, so the arrays' sizes match items.
     */
    var items = listItems.toList()
        private set
    private var expandedStates = BooleanArray(items.size) { false }
    /**
     * Switches start on for items whose requireConsent is true.
     */
    private var checkedStates = BooleanArray(items.size) { items[it].requireConsent }

    override fun onBindViewHolder(holder: PurposeAdapterViewHolder, position: Int) =
        holder.bind(items[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PurposeAdapterViewHolder(
            PurposeOptionsItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )


    /**
     * Returns the positions holding true, in order; for [true, false, true] it gives [0, 2].
     */
    fun BooleanArray.getCheckedIndices(): List<Int> {
        val indices = mutableListOf<Int>()
        for (i in this.indices) {
            if (this[i]) {
                indices.add(i)
            }
        }
        return indices
    }


    fun getCheckedItems(): List<SubPurposeUiItem> {
        val checkedIndicesList = checkedStates.getCheckedIndices()
        // With the example above, this returns the first and third items.
        return items.slice(checkedIndicesList)
    }

    /**
     * Discards all expansion and switch choices, with switches falling back to requireConsent, and
     * redraws the whole list.
     */
    fun updateItems(newItems: List<SubPurposeUiItem>) {
        items = newItems
        expandedStates = BooleanArray(items.size) { false }
        checkedStates = BooleanArray(items.size) { items[it].requireConsent }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size


    inner class PurposeAdapterViewHolder(val binding: PurposeOptionsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SubPurposeUiItem, position: Int) {
            if (switchable) {
                binding.optionsItem.setSwitchEnabled(true)
                // The stored state is applied before this position's listener is attached, and the
                // listener stores later changes at this position.
                binding.optionsItem.setSwitchChecked(checkedStates[position])
                binding.optionsItem.setOnSwitchCheckedChangeListeners({ isChecked -> checkedStates[position] = isChecked })
            } else {
                binding.optionsItem.setSwitchEnabled(false)
            }

            if(backgroundColored) {
                binding.optionsItem.setContentBackgroundColor(R.color.kindred_consent_expand_body)
            }

            // Expansion is restored from the array; the listener below records each toggle.
            if(expandedStates[position]) binding.optionsItem.setAsExpanded()
            else binding.optionsItem.setAsCollapsed()

            binding.optionsItem.bindContent(
                item.title,
                item.isConsentText,
                item.description,
                subContainerTitle = item.purposeVendorItem?.countText,
                subContainerBody = item.purposeVendorItem?.vendorString
            )
            binding.optionsItem.setOnExpandCollapseListener { isExpanded -> expandedStates[position] = isExpanded }

            if(switchCollapsible) binding.optionsItem.setSwitchIsCollapsible(true)
        }
    }
}
