/*
 * Drives the auto-coupon overlay on a merchant page, switching between a floating pin and a
 * collapsible bar menu that hosts the coupon list and the found, applying, failure and final-price
 * popups. The pin is used when auto-coupon mode is active, meaning the pin-modal setting is on or
 * coupons were marked applied; otherwise the coupon list is shown in the bar. Most popup close
 * handlers end in showFab with reevaluation off, so closing a popup returns the user to the pin or
 * list. The bar's modal check is passed as a function reference, so it reads the current applied
 * flag each time.
 */
package com.lorveren.browser_sdk

import android.content.Context
import android.view.View
import com.lorveren.browser_sdk.views.k_menu.CouponListView
import com.lorveren.browser_sdk.views.k_menu.KMenuCollapsible
import com.lorveren.browser_sdk.views.k_menu.KPinFAB
import com.lorveren.browser_sdk.views.k_menu.OnCouponListAction
import com.lorveren.browser_sdk.views.popup.ApplyingCouponsPopup
import com.lorveren.browser_sdk.views.popup.CouponsFoundPopup
import com.lorveren.browser_sdk.views.popup.FailurePopup
import com.lorveren.browser_sdk.views.popup.FinalPricePopup
import com.lorveren.browser_sdk.views.popup.RightIcon
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings
import com.lorveren.coreSdk.types.CouponAndOffer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Callbacks supplied by the owner perform the real work (starting coupon application, cancelling,
 * re-evaluating, dismissal bookkeeping); this class only decides which view to show and when to
 * call them.
 */
internal class AutoCouponsWindow(
    val context: Context,
    val coreSettings: CoreSettings,
    private val consentService: UserConsentService,
    private val analytics: Analytics,
    private val setPopupDismissed: () -> Unit,
    private val initialiseApplyCoupons: () -> Unit,
    private val cancelProcess: () -> Unit,
    private val reevealuate: () -> Unit,
    private val earthMarkInfo: () -> Boolean,
    private val isWeb: Boolean,
) : WindowBehavior(context), OnCouponListAction {

    /**
     * Combined with the pin-modal setting in isAutoCouponModeActive; flipping it changes whether
     * showFab produces the pin or the list.
     */
    private var couponsApplied = false

    override val kPin: KPinFAB by lazy { KPinFAB(context, coreSettings) }
    /**
     * Built lazily so the window manager from WindowBehavior is ready; re-evaluation is wrapped in
     * a lambda so each call goes through the current callback.
     */
    override val kBarMenu: KMenuCollapsible by lazy {
        KMenuCollapsible(
            context = context,
            coreSettings = coreSettings,
            analytics = analytics,
            windowManager = windowManager,
            reevaluate = { reevealuate() },
        )
    }
    /**
     * Kept as one lazy instance and reused across progress updates, unlike the other popups, which
     * are created on each show call.
     */
    private val applyingCouponsPopup: ApplyingCouponsPopup by lazy { ApplyingCouponsPopup(context, coreSettings) }

    init {
        // Starting root view; updateBarKMenu later replaces it with the bar menu before attaching.
        setRootView(layoutInflater.inflate(R.layout.process_start_popup, null))
    }

    // ==================== Auto Coupon-Specific Methods ====================

    fun isAutoCouponModeActive() = coreSettings.isShowPinModal || couponsApplied

    /**
     * The flag is cleared before closing, so the re-evaluation triggered by onPopupClosed sees the
     * non-applied state.
     */
    fun resetApplyState() {
        couponsApplied = false
        onPopupClosed()
    }

    // ==================== OnCouponListAction Implementation ====================

    override fun onCouponCodeSelected(code: String) {
        kBarMenu.onCopyCode()
        // The copy icon is shown on the pin only in auto-coupon mode, when the pin may be on
        // screen.
        if (isAutoCouponModeActive()) {
            kPin.showCopyIcon()
        }
        analytics.trackAction("clicked_action", mapOf("label" to "copy_code"))
    }

    override fun setFooterVisibility(isVisible: Boolean, showFooter: Boolean?) {
        kBarMenu.updateSettingsMode(isVisible, showFooter)
        // Only opening settings is tracked; hiding the footer updates the menu without an
        // analytics event.
        if (isVisible) {
            analytics.trackAction("clicked_action", mapOf("label" to "settings"))
        }
    }

    private fun onPopupClosed() {
        clearViews()
        // cancelProcess runs on a coroutine, so it can still be running when reevealuate below is
        // called; nothing here waits for it.
        GlobalScope.launch {
            cancelProcess()
        }
        if (!isWeb) {
            reevealuate()
        }
    }

    private fun formatCouponsFound(count: Int, isCollapsed: Boolean = false): String {
        // The count is used twice, to choose the plural form and as the format argument; for
        // example, count 1 picks the singular string with 1 filled in.
        val resId = if (isCollapsed) R.plurals.kindred_auto_coupon_found_collapse else R.plurals.kindred_auto_coupon_found
        return context.resources.getQuantityString(resId, count, count)
    }

    fun setCouponsApplied(applied: Boolean) {
        couponsApplied = applied
    }

    /**
     * Tapping the pin resets the applied flag, removes the pin and opens the full list with
     * reevaluation on, which expands the bar.
     */
    fun createKFabPin(
        coupons: List<CouponAndOffer>,
        onClose: () -> Unit,
    ) = kPin.show(coupons.size, onAction = {
        setCouponsApplied(false)
        clearViews()
        showCouponList(coupons, true, onClose)
        analytics.trackAction("clicked_action", mapOf("label" to "roundel"))
    }, windowManager)

    private fun isAutoCouponMode(): Boolean {
        return isAutoCouponModeActive()
    }

    fun createCouponListView() = CouponListView(context, coreSettings, consentService, analytics, this)

    // ==================== Popup Show Methods ====================

    fun showAutoCouponPinOrPopup(
        coupons: List<CouponAndOffer>?,
        asExpanded: Boolean = false,
        onClose: () -> Unit = {},
    ) {
        // When the bar is already on screen, nothing new is shown, so the current bar content
        // stays as it is.
        if (isBarShowing()) {
            KindredLog.debug("${classTag()}:MerchantWindow", "Coupons is empty returning....")
            return
        }
        showFab(coupons, asExpanded, onClose)
    }

    fun showCouponList(coupons: List<CouponAndOffer>, shouldReevaluate: Boolean, onClose: () -> Unit) {
        // An empty list shows nothing and fires no page-view event.
        if (coupons.isEmpty()) return
        val view = createCouponListView().getView(
            coupons = coupons,
            forAutoCoupons = true,
            onApplyCoupons = { initialiseApplyCoupons() },
            showEarthMark = earthMarkInfo(),
            applyButtonLabel = context.getString(R.string.kindred_apply_discounts),
        )
        // Collapsing the list marks coupons applied only when the pin-modal setting is off. For
        // example, with the setting false the flag becomes true, so the mode is active and showFab
        // shows the pin instead of reopening this list; with it true, the mode is already active.
        val fabClick: () -> Unit = {
            setCouponsApplied(!coreSettings.isShowPinModal)
            onClose()
            showFab(coupons = coupons, shouldReevaluate = false)
        }
        updateBarKMenu(RightIcon.CollapseClose, view, coupons, shouldReevaluate, fabClick)
        val pageName = if (earthMarkInfo()) {
            "auto_template_earthmark_coupon_list"
        } else {
            "auto_template_coupon_list"
        }
        analytics.trackPage(pageName, mapOf("event_name" to "page_view"))
    }

    fun showCouponsFoundPopup(
        coupons: List<CouponAndOffer>?,
        onClosePopup: () -> Unit,
        onInitiateProcess: () -> Unit,
    ) {
        if (coupons.isNullOrEmpty()) return
        // Closing runs the caller's callback, then the shared cleanup (clear views, cancel, maybe
        // re-evaluate), then falls back to the pin or list.
        val fabClick: () -> Unit = {
            onClosePopup()
            onPopupClosed()
            showFab(coupons, shouldReevaluate = false)
        }
        val view = CouponsFoundPopup(context, coreSettings).createView(
            analytics = analytics,
            onStartProcess = { onInitiateProcess() },
        )
        updateBarKMenu(RightIcon.CloseExpand, view, coupons, true, fabClick)
    }

    fun showFab(coupons: List<CouponAndOffer>?, shouldReevaluate: Boolean = false, shouldClose: () -> Unit = {}) {
        if (coupons.isNullOrEmpty()) return
        KindredLog.debug("${classTag()}:MerchantWindow", "Showing fab")
        // In auto-coupon mode a pin that is already showing is left alone, so repeated calls never
        // stack pins; outside that mode the list is shown instead.
        if(isAutoCouponModeActive()) {
            if(isPinShowing()) {
                return
            }
            KindredLog.debug("${classTag()}:MerchantWindow", "Pin modal enabled")
            setPinView(createKFabPin(coupons, shouldClose))
            // pinView is set on the line above, so the non-null assertion relies on that order.
            attachView(pinView()!!, pinGravity(), isFocusable = true)
            analytics.trackPage("coupons_found_roundel_displayed_page", mapOf("event_name" to "page_view"))
        } else {
            showCouponList(coupons, shouldReevaluate, shouldClose)
        }
    }

    fun showApplyingCouponsPopup(
        currentCouponCode: String,
        currentCouponPosition: Int,
        testableCouponList: List<CouponAndOffer>?,
        couponList: List<CouponAndOffer>?,
        savedAmount: String,
        isUpdate: Boolean = false,
    ) {
        // A null testable list stops the update; the title and the position total both come from
        // the testable list, while closing falls back using the full couponList.
        val count = testableCouponList?.size ?: return
        val title = formatCouponsFound(count, true)
        val view = applyingCouponsPopup.createView(
            code = currentCouponCode,
            position = currentCouponPosition,
            totalSize = count,
            savedAmount = savedAmount,
            analytics = analytics,
            hasInfoButton = !isUpdate,
        )
        val onClose = {
            onPopupClosed()
            setPopupDismissed()
            showFab(couponList, shouldReevaluate = false)
        }
        kBarMenu.apply {
            setBodyView(
                body = view,
                rightIcon = RightIcon.CloseExpand,
                shouldShowModal = ::isAutoCouponMode,
                onClose = onClose,
                couponsCountText = title,
                showInfoIcon = false
            )
            setExpanded(true)
        }
        // The pin stays visible during application, unlike the failure and final-price states,
        // which hide it.
        setPinVisible(true)
    }

    fun showFailurePopup(
        coupons: List<CouponAndOffer>?,
        onClose: () -> Unit,
    ) {
        // Defined before the null check but only invoked from the popup or bar close, after a view
        // exists.
        val mClose: () -> Unit = {
            onClose()
            setPopupDismissed()
            showFab(coupons, shouldReevaluate = false)
        }
        // A null list stops the call before any view is created.
        val count = coupons?.size ?: return
        val title = formatCouponsFound(count, true)
        val view = FailurePopup(context, coreSettings).createView(
            analytics = analytics,
            onClose = { mClose() },
        )
        kBarMenu.setBodyView(
            body = view,
            rightIcon = RightIcon.CollapseClose,
            shouldShowModal = ::isAutoCouponMode,
            onClose = mClose,
            couponsCountText = title,
            showInfoIcon = false,
        )
        kBarMenu.setExpanded(true)
        setPinVisible(false)
    }

    fun showFinalPricePopup(
        coupons: List<CouponAndOffer>?,
        couponCode: String,
        currency: String,
        saved: Double,
    ) {
        // A null list still shows the final price, with a zero count in the title; on close,
        // showFab then returns without showing anything because the list is null.
        val count = coupons?.size ?: 0
        val title = formatCouponsFound(count, true)
        val onClose = {
            setPopupDismissed()
            showFab(coupons, shouldReevaluate = false)
        }
        val view = FinalPricePopup(context, coreSettings).createView(
            code = couponCode,
            currency = currency,
            saved = saved,
            onClose = onClose,
            analytics = analytics,
        )
        // setExpanded is not called here, so the bar keeps whatever expansion state it already
        // had.
        kBarMenu.apply {
            setBodyView(
                body = view,
                rightIcon = RightIcon.CloseExpand,
                shouldShowModal = ::isAutoCouponMode,
                onClose = onClose,
                couponsCountText = title,
                showInfoIcon = false,
            )
        }
        setPinVisible(false)
    }

    private fun updateBarKMenu(
        rightIcon: RightIcon,
        view: View,
        list: List<CouponAndOffer>,
        shouldReevaluate: Boolean,
        onClose: () -> Unit,
    ) {
        val count = list.size
        // The head text uses the plain plural and the expanded count text uses the collapse
        // variant.
        val collapsed = formatCouponsFound(count)
        val expanded = formatCouponsFound(count, true)
        kBarMenu.apply {
            setBodyView(
                body = view,
                rightIcon = rightIcon,
                shouldShowModal = ::isAutoCouponMode,
                barHeadText = collapsed,
                onClose = onClose,
                couponsCountText = expanded,
                showInfoIcon = true,
            )
            // The reevaluate flag doubles as the expansion state: true opens the bar expanded,
            // false leaves it collapsed.
            setExpanded(shouldReevaluate)
        }
        // The root view must be replaced with the bar before barView is read for attachment; the
        // pin is then hidden so only the bar is visible.
        setRootView(kBarMenu)
        attachView(barView()!!, barGravity())
        setPinVisible(false)
    }
}
