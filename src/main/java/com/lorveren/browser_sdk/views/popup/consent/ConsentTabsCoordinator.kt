package com.lorveren.browser_sdk.views.popup.consent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorveren.browser_sdk.UserConsentService
import com.lorveren.browser_sdk.databinding.ConsentTabHolderBinding
import com.lorveren.browser_sdk.models.ConsentData
import com.lorveren.browser_sdk.models.UserOptions
import com.lorveren.browser_sdk.views.popup.consent.service.ConsentDataProcessor
import com.lorveren.browser_sdk.views.popup.consent.tabs.purpose.PurposeTabManager
import com.lorveren.browser_sdk.views.popup.consent.tabs.vendor.VendorTabManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

/**
 * Holds the purposes and vendors tabs of the consent popup, feeds them from ConsentDataProcessor
 * and turns their button clicks into the user's consent, sent through UserConsentService.
 */
internal class ConsentTabsCoordinator(
    private val context: Context,
    private val lifecycleScope: CoroutineScope,
    private val consentData: ConsentData?,
    private val userOptions: UserOptions?,
    private val consentService: UserConsentService,
    private val closeConsent: () -> Unit,
    private val onActivate: () -> Unit,
    private var onBackPressed: () -> Unit,
    private var fromKMenu: Boolean,
) : ConsentTabsActions {
    private val binding = ConsentTabHolderBinding.inflate(LayoutInflater.from(context), null, false)
    private val processor = ConsentDataProcessor(context, consentData, userOptions, consentService)
    private val vendorCount = consentData?.vendors?.size ?: 0
    private val purposeTabManager = PurposeTabManager(context, binding.purposeTab, lifecycleScope, this)
    private val vendorTabManager =
        VendorTabManager(context, binding.vendorsTab, lifecycleScope, vendorCount, this)

    /**
     * Binds both tabs to the consent data.
     */
    fun refreshData() {
        purposeTabManager.bindData(
            processor.purposeUiValue.filterNotNull(),
            processor.createSpecialPurposeItemsFlow(),
            processor.createFeaturesFlow(),
            processor.createSpecialFeaturesFlow(),
            vendorCount
        )
        vendorTabManager.start(processor.vendorUiItems)
    }

    /**
     * Returns the tabs view, opened on the purposes tab.
     */
    fun createView(fromKMenu: Boolean, fromCouponList: Boolean, onBackPressed: () -> Unit): View {
        this.fromKMenu = fromKMenu
        this.onBackPressed = onBackPressed
        binding.consentBackBtn.setOnClickListener { this.onBackPressed() }
        binding.purposesTab.setOnClickListener { showPurposesTab() }
        binding.vendorTab.setOnClickListener { showVendorsTab() }
        showPurposesTab()
        // The same view is handed out again, so it leaves its previous holder first.
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        return binding.root
    }

    fun showPurposesTab() {
        binding.consentContentHolder.displayedChild = 0
        binding.purposesTab.setShowUnderline(true)
        binding.vendorTab.setShowUnderline(false)
    }

    fun showVendorsTab() {
        binding.consentContentHolder.displayedChild = 1
        binding.purposesTab.setShowUnderline(false)
        binding.vendorTab.setShowUnderline(true)
    }

    /**
     * Sends the choices the tabs hold now, without touching the popup.
     */
    fun saveSelectionsWithoutActivating() {
        val purposeConsents = purposeTabManager.getConsentItemIds().toMutableList()
        if (purposeTabManager.isSubPurposeExpanded()) {
            purposeConsents.addAll(purposeTabManager.consentPurposeIds)
        }
        consentService.updateUserConsent(
            UserOptions(
                purposeConsents = purposeConsents.distinct(),
                legitimateInterests = purposeTabManager.getNonConsentItemIds(),
                vendors = vendorTabManager.getConsentedVendorIds(),
                vendorLegitimateInterests = vendorTabManager.getLegIntVendorIds(),
                specialFeatureOptIns = purposeTabManager.getSpecialFeatureVisibleIds()
            )
        )
    }

    override fun saveSelections() {
        saveSelectionsWithoutActivating()
        onActivate()
    }

    override fun agreeToAll() {
        val data = consentData
        if (data != null) {
            val purposeIds = data.purposes.flatMap { purpose -> purpose.subPurposes.map { it.id } + purpose.id }
            val vendorIds = data.vendors.map { it.id }
            consentService.updateUserConsent(
                UserOptions(
                    purposeConsents = purposeIds.distinct(),
                    legitimateInterests = purposeIds.distinct(),
                    vendors = vendorIds,
                    vendorLegitimateInterests = vendorIds,
                    specialFeatureOptIns = data.specialFeatures.map { it.id }
                )
            )
        }
        onActivate()
    }

    override fun disagreeToAll() {
        consentService.updateUserConsent(UserOptions())
        closeConsent()
    }

    override fun close() {
        closeConsent()
    }
}
