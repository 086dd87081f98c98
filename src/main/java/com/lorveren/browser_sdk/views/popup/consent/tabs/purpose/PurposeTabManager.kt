/*
 * Drives the purposes tab of the consent popup by filling a header and four lists from coroutine
 * flows, wiring four buttons to ConsentTabsActions, and opening or closing the purpose list.
 * bindData is the entry point: it attaches click listeners and adapters, then starts one collector
 * per flow in the given scope. The expanded flag is shared by the arrow and name click handlers
 * and updateExpansionViews. The id getters read the adapters' current or checked items, so they
 * reflect whatever the flows last delivered.
 */
package com.lorveren.browser_sdk.views.popup.consent.tabs.purpose

import android.content.Context
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.databinding.PurposesTabBinding
import com.lorveren.browser_sdk.views.popup.consent.ConsentTabsActions
import com.lorveren.browser_sdk.views.popup.consent.uimodels.PurposeUiItem
import com.lorveren.browser_sdk.views.popup.consent.uimodels.SubPurposeUiItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PurposeTabManager(
    private val context: Context,
    private val binding: PurposesTabBinding,
    private val scope: CoroutineScope,
    private val consentTabsAction: ConsentTabsActions
) {
    /**
     * Starts false, so the purpose list is hidden until the arrow or the name is clicked; bindData
     * applies this state at its end.
     */
    private var expanded: Boolean = false

    /**
     * Each adapter is created empty on first use and is filled later through updateItems; the four
     * adapters differ only in the flag arguments passed here.
     */
    private val purposeItemsAdapter: PurposeOptionsAdapter by lazy {
        PurposeOptionsAdapter(context, sequenceOf(), true, false)
    }

    private val specialPurposeAdapter: PurposeOptionsAdapter by lazy {
        PurposeOptionsAdapter(context, sequenceOf(), false, true)
    }

    private val featuresAdapter: PurposeOptionsAdapter by lazy {
        PurposeOptionsAdapter(context, sequenceOf(), false, true)
    }

    private val specialFeaturesAdapter: PurposeOptionsAdapter by lazy {
        PurposeOptionsAdapter(context, sequenceOf(), true, true, true)
    }

    private fun launchDataObservers(
        purposeItemFlow: Flow<PurposeUiItem>, specialPurposeItemsFlow: Flow<List<SubPurposeUiItem>>,
        featuresFlow: Flow<List<SubPurposeUiItem>>, specialFeaturesFlow: Flow<List<SubPurposeUiItem>>,
        vendorCount: Int
    ) {
        // Each flow gets its own coroutine, so one that emits slowly or never does not hold up the
        // others; collection runs until the scope is cancelled.
        scope.launch {
            // Every emission rebinds the header and purpose list, using the vendorCount captured
            // when bindData was called.
            purposeItemFlow.collect { purposeItem ->
                purposeItem?.let { bindPurposeItem(it, vendorCount) }
            }
        }
        scope.launch { specialPurposeItemsFlow.collect { specialPurposeAdapter.updateItems(it) } }
        scope.launch { featuresFlow.collect { featuresAdapter.updateItems(it) } }
        // Special features go through bindSpecialFeatures rather than straight to the adapter, so
        // an empty list can switch to the "none" view.
        scope.launch { specialFeaturesFlow.collect { bindSpecialFeatures(it) } }
    }

    fun bindData(
        purposeItemFlow: Flow<PurposeUiItem>, specialPurposeItemsFlow: Flow<List<SubPurposeUiItem>>,
        featuresFlow: Flow<List<SubPurposeUiItem>>, specialFeaturesFlow: Flow<List<SubPurposeUiItem>>,
        vendorCount: Int
    ) {
        // Listeners and adapters are set before the collectors start, so items collected from the
        // flows reach adapters that are already attached to their RecyclerViews.
        setupClickListeners()
        setupRecyclerViews()
        setupExpansionArrow()
        launchDataObservers(
            purposeItemFlow, specialPurposeItemsFlow, featuresFlow,
            specialFeaturesFlow, vendorCount
        )
        updateExpansionViews(binding, expanded)
    }

    fun setupClickListeners() {
        // Each method reference receives the clicked View, which the handlers ignore; the
        // "Primary" to "Quaternary" names don't follow the on-screen button order.
        binding.cancelButton.setOnClickListener(::onSecondaryButtonClick)

        binding.saveAndEditButton.setOnClickListener(::onQuaternaryButtonClick)

        binding.agreeAllButton.setOnClickListener(::onTertiaryButtonClick)

        binding.disagreeAllButton.setOnClickListener(::onPrimaryButtonClick)
    }

    private fun onPrimaryButtonClick(view: View) {
        consentTabsAction.disagreeToAll()
    }

    private fun onSecondaryButtonClick(view: View) {
        consentTabsAction.close()
    }

    private fun onTertiaryButtonClick(view: View) {
        consentTabsAction.agreeToAll()
    }

    private fun onQuaternaryButtonClick(view: View) {
        consentTabsAction.saveSelections()
    }

    fun setupExpansionArrow() {
        // Both the arrow and the purpose name toggle the purpose list
        val onItemClicked = {
            expanded = !expanded
            updateExpansionViews(binding, expanded)
        }

        binding.arrowImage.setOnClickListener { onItemClicked() }

        binding.purposeItemName.setOnClickListener { onItemClicked() }
    }

    fun setupRecyclerViews() {
        with(binding.purposeItemsRv) {
            layoutManager = LinearLayoutManager(context)
            // The same setup is repeated for all four lists: a vertical LinearLayoutManager, plus
            // setHasFixedSize so that item changes don't trigger a resize of the RecyclerView.
            setHasFixedSize(true)
            adapter = purposeItemsAdapter
        }

        with(binding.specialPurposeContainer) {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = specialPurposeAdapter
        }

        with(binding.featuresContainer) {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = featuresAdapter
        }

        with(binding.specialFeaturesRvContainer) {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = specialFeaturesAdapter
        }
    }

    /**
     * A rotation of 90 degrees points the arrow at the opened list and 0 degrees marks it as
     * closed; only purposeItemsRv is hidden, and the other three lists stay visible.
     */
    fun updateExpansionViews(binding: PurposesTabBinding, shouldExpand: Boolean) {
        binding.arrowImage.rotation = if (shouldExpand) 90f else 0f
        binding.purposeItemsRv.isVisible = shouldExpand
    }

    fun bindPurposeItem(purposeItem: PurposeUiItem, vendorCount: Int) {
        // The vendor count is formatted into the consent note resource, so the header text follows
        // each bindData call.
        val consentNote = context.getString(
            R.string.kindred_soul_consent_note,
            vendorCount
        )
        val iabTitle = context.getString(R.string.iab_europe_transparency_consent_framework)
        binding.purposeMainView.setTexts(
            context.getString(R.string.kindred_title_purposes),
            consentNote,
            iabTitle,
        )
        binding.purposeItemName.text = purposeItem.name
        purposeItemsAdapter.updateItems(purposeItem.subPurposes)
        with(binding.subPurposeExpView) {
            // Without a purposeConsentItem the switch view is removed from layout; otherwise it is
            // shown with its switch enabled and checked according to requireConsent.
            if (purposeItem.purposeConsentItem == null) {
                isGone = true
            } else {
                isVisible = true
                setSwitchEnabled(true)
                setSwitchChecked(purposeItem.purposeConsentItem.requireConsent)

                bindContent(
                    purposeItem.purposeConsentItem.title, purposeItem.purposeConsentItem.isConsentText,
                    purposeItem.purposeConsentItem.description, true,
                    purposeItem.purposeConsentItem.purposeVendorItem?.countText,
                    purposeItem.purposeConsentItem.purposeVendorItem?.vendorString
                )

                setContentBackgroundColor(R.color.kindred_consent_expand_body)
            }
        }
    }

    fun bindSpecialFeatures(specialFeaturesItems: List<SubPurposeUiItem>) {
        // An empty list shows the "none" container and leaves the adapter untouched.
        if (specialFeaturesItems.isEmpty()) {
            binding.specialFeaturesNoneContainer.isVisible = true
            binding.specialFeaturesRvContainer.isGone = true
        } else {
            binding.specialFeaturesNoneContainer.isGone = true
            binding.specialFeaturesRvContainer.isVisible = true
            specialFeaturesAdapter.updateItems(specialFeaturesItems)
        }
    }

    val consentPurposeIds: List<Long>
        get() {
            // Items are split on an exact, case-sensitive match with "Consent". For example, items
            // with ids 1 ("Consent") and 2 (any other text) yield [1]; if no item matches, the
            // result is an empty list.
            val items = purposeItemsAdapter.items.groupBy {
                it.isConsentText.equals(
                    "Consent"
                )
            }
            return items[true]?.map(SubPurposeUiItem::id) ?: listOf()
        }

    val nonConsentPurposeIds: List<Long>
        get() {
            // Same grouping as above, returning the other group, so the ids from these two getters
            // together cover every item once.
            val items = purposeItemsAdapter.items.groupBy {
                it.isConsentText.equals("Consent")
            }
            return items[false]?.map(SubPurposeUiItem::id)?.toMutableList() ?: listOf()
        }

    /**
     * Returns every special feature in the adapter, whether it is checked or not.
     */
    fun getSpecialFeatureIds() = specialFeaturesAdapter.items.map(SubPurposeUiItem::id)

    /**
     * Only checked items count, and any text other than exactly "Consent" qualifies.
     */
    fun getNonConsentItemIds(): List<Long> = purposeItemsAdapter.getCheckedItems()
        .filter { it.isConsentText != "Consent" }.map { it.id }

    /**
     * Matches against the consent_title resource instead of the literal, so the result depends on
     * that resource's text in the current locale.
     */
    fun getConsentItemIds(): List<Long> = purposeItemsAdapter.getCheckedItems()
        .filter { it.isConsentText == context.getString(R.string.consent_title) }.map { it.id }

    fun getSpecialFeatureVisibleIds(): List<Long> = specialFeaturesAdapter.getCheckedItems()
        .map { it.id }

    // True when the sub-purpose view is shown and its switch is on
    fun isSubPurposeExpanded() = binding.subPurposeExpView.isVisible &&
            binding.subPurposeExpView.isSwitchChecked()
}
