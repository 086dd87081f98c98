/*
 * Backs the vendor list: position 0 is a header row with a note, and each later position shows one
 * vendor with two switches and an expandable HTML-style description. submitItems replaces the
 * items, the per-row expansion states and two parallel BooleanArrays of switch states together.
 * The view holders read and write these arrays by row index, so each array must match items in
 * length. The tab manager reads the switch states back as vendor id lists through the two getters.
 */
package com.lorveren.browser_sdk.views.popup.consent.tabs.vendor

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.databinding.VendorLayoutHeaderItemBinding
import com.lorveren.browser_sdk.databinding.VendorListItemBinding
import com.lorveren.browser_sdk.views.popup.consent.uimodels.VendorUiItem

internal class VendorsListAdapter(
    private val context: Context,
    private val headerDataAction: HeaderDataActions,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This list is the adapter's own copy. Row index i here is adapter position i + 1, because the
     * header comes first.
     */
    private val items = mutableListOf<VendorUiItem>()
    /**
     * Maps a row index to whether that row's description is expanded. Missing keys count as
     * collapsed.
     */
    private var expandedStates = SparseBooleanArray()
    /**
     * Both arrays start empty because items is still empty at construction; submitItems rebuilds
     * them.
     */
    private var consentFlags: BooleanArray = BooleanArray(items.size) { items[it].legitInterestsEnabled }
    private var legIntFlags: BooleanArray = BooleanArray(items.size) { items[it].requireConsent }

    /**
     * Example: [false, true, true] gives [1, 2].
     */
    private fun getTrueIndices(array: BooleanArray): List<Int> {
        return array.asList().mapIndexedNotNull { index, value ->
            if (value) index else null
        }
    }

    /**
     * Returns the ids of rows whose legIntFlags entry is true, in list order. slice needs the
     * array to be no longer than items.
     */
    fun getConsentedVendorIds(): List<Long> {
        val legIntGrantedIndices = getTrueIndices(legIntFlags)
        return items.slice(legIntGrantedIndices).map { it.id }
    }

    /**
     * Returns the ids of rows whose consentFlags entry is true, in list order.
     */
    fun getLegIntVendorIds(): List<Long> {
        val consentGrantedIndices = getTrueIndices(consentFlags)
        return items.slice(consentGrantedIndices).map { it.id }
    }


    /**
     * Every row starts collapsed again, and both switch arrays are seeded from the new items.
     */
    fun submitItems(items: List<VendorUiItem>) {
        this.items.clear()
        this.items.addAll(items)
        this.expandedStates = SparseBooleanArray()
        this.consentFlags = BooleanArray(items.size) { items[it].legitInterestsEnabled }
        this.legIntFlags = BooleanArray(items.size) { items[it].requireConsent }
        // The new list may be of another length, so every row, the header too, is redrawn.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra row is the header, so an empty list still yields one row.
        return 1 + items.size
    }

    override fun getItemViewType(position: Int): Int {
        // View type 0 is the header and 1 is a vendor row; onCreateViewHolder uses the same
        // numbers.
        return if (position == 0) 0 else 1
    }

    /**
     * Vendor rows are bound with position - 1, so the header does not shift the index into items
     * and the flag arrays.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == 0) {
            (holder as HeaderViewHolder).bind(headerDataAction)
        } else {
            (holder as VendorListViewHolder).bind(items[position - 1], position - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)

        return if (viewType == 0) {
            val binding = VendorLayoutHeaderItemBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            HeaderViewHolder(binding)
        } else {
            val binding = VendorListItemBinding.inflate(layoutInflater, parent, false)
            VendorListViewHolder(binding)
        }
    }

    inner class HeaderViewHolder(val binding: VendorLayoutHeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(headerDataAction: HeaderDataActions) {
            binding.headerNote.text = headerDataAction.getNote()

        }
    }

    inner class VendorListViewHolder(val binding: VendorListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(vendorUiItem: VendorUiItem, position: Int) {

            // The switch states come from the adapter's arrays, not from the item, so a toggle
            // survives scrolling and rebinding until the next submitItems.
            val isConsentChecked = consentFlags[position]
            val isLegIntChecked = legIntFlags[position]

            binding.optionsItem.setSwitchEnabled(true)

            // The listeners are cleared before the checked states are restored, so that restoring
            // a recycled view does not write into the arrays; then they are set again for this
            // row.
            binding.optionsItem.let { item ->
                item.setOnSwitchCheckedChangeListeners(null)
                item.setDoubleSwitchChecked(isConsentChecked, isLegIntChecked)
                // Each toggle stores the new state under this row's index and rebinds adapter
                // position index + 1.
                item.setOnSwitchCheckedChangeListeners(
                    switchListener = { isChecked ->
                        consentFlags[position] = isChecked
                        notifyItemChanged(position + 1)
                    },
                    extraSwitchListener = { isChecked ->
                        legIntFlags[position] = isChecked
                        notifyItemChanged(position + 1)
                    }
                )
                item.setContentBackgroundColor(R.color.kindred_consent_expand_body)
                item.bindContent(
                    vendorUiItem.title,
                    context.getString(R.string.legitimate_interest),
                    buildDescription(vendorUiItem),
                    true,
                    extraSwitchTitle = context.getString(R.string.consent_title)
                )

                val isExpanded = expandedStates.get(position, false)

                // The listener is removed while the expanded or collapsed look is restored, so the
                // restore records nothing. It is then reinstalled to store the user's changes by
                // row index.
                binding.optionsItem.setOnExpandCollapseListener(null)
                if (isExpanded) {
                    binding.optionsItem.setAsExpanded()
                } else {
                    binding.optionsItem.setAsCollapsed()
                }

                binding.optionsItem.setOnExpandCollapseListener { isExpanded ->
                    expandedStates.put(position, isExpanded)
                }
            }
        }

        /**
         * Joins the non-blank sections into an HTML-style string. The description comes first,
         * followed by two breaks; each later section is a bold localized title, a break, its text
         * and a break. Categories come last, with no trailing break. Example: with only
         * description A and features F, the result is A<br><br><b>{features title}</b><br>F<br>.
         */
        fun buildDescription(vendorUiItem: VendorUiItem): String {
            val _body = StringBuilder()

            if (!vendorUiItem.description.isBlank()) {
                _body.append(vendorUiItem.description)
                _body.append("<br><br>")
            }
            if (!vendorUiItem.legInterestPurpose.isBlank()) {
                _body.append("<b>").append(context.getString(R.string.kindred_leg_interest_purposes))
                    .append("</b>").append("<br>")
                _body.append(vendorUiItem.legInterestPurpose)
                _body.append("<br>")
            }
            if (!vendorUiItem.purposes.isBlank()) {
                _body.append("<b>").append(context.getString(R.string.kindred_title_purposes))
                    .append("</b>").append("<br>")
                _body.append(vendorUiItem.purposes)
                _body.append("<br>")
            }
            if (!vendorUiItem.specialPurposes.isBlank()) {
                _body.append("<b>").append(context.getString(R.string.kindred_special_purposes))
                    .append("</b>").append("<br>")
                _body.append(vendorUiItem.specialPurposes)
                _body.append("<br>")
            }
            if (!vendorUiItem.features.isBlank()) {
                _body.append("<b>").append(context.getString(R.string.features)).append("</b>")
                    .append("<br>")
                _body.append(vendorUiItem.features)
                _body.append("<br>")
            }
            if (!vendorUiItem.specialFeatures.isBlank()) {
                _body.append("<b>").append(context.getString(R.string.kindred_special_features))
                    .append("</b>").append("<br>")
                _body.append(vendorUiItem.specialFeatures)
                _body.append("<br>")
            }
            if (!vendorUiItem.categoriesOfData.isBlank()) {
                _body.append("<b>")
                    .append(context.getString(R.string.kindred_categories_data_processed))
                    .append("</b>").append("<br>")
                _body.append(vendorUiItem.categoriesOfData)
            }

            return _body.toString()

        }
    }

}
