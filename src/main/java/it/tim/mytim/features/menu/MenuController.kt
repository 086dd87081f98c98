/*
 * Shows the menu screen: a header, a promotional banner and a list of menu items. It also turns
 * presenter callbacks into navigation to other screens. The arguments may carry a parcelable model
 * and a deep-link target. init copies the target into the pending fields. createPresenter builds
 * MenuPresenter with the model, and bindView sets up the header before calling
 * presenter.onViewReady. When the presenter calls showMenuItems, the list is bound and the pending
 * target is resolved once, then cleared. Item clicks go back to presenter.navigateToSection; the
 * other view methods push, replace or hand a new controller to an ancestor.
 */
package it.tim.mytim.features.menu

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.menu.MenuItemUiModel
import it.tim.domain.models.menu.MenuUIModel
import it.tim.domain.models.podcast.PodcastUiModel
import it.tim.domain.models.ticketing.MainTicketingUiModel
import it.tim.mytim.common.header.BaseHeaderController
import it.tim.mytim.common.helpers.CouponHelper
import it.tim.mytim.core.Session
import it.tim.mytim.databinding.ControllerMenuBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isTagInStack
import it.tim.mytim.extensions.isAffirmative
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.replaceInAncestors
import it.tim.mytim.extensions.replaceWithController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewController
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewUiModel
import it.tim.mytim.features.home.RefreshHeaderCallback
import it.tim.mytim.features.locator.StoreLocatorWebViewController
import it.tim.mytim.features.member.MemberGetMemberController
import it.tim.mytim.features.movements.MovementsHomeController
import it.tim.mytim.features.myline.MyLineController
import it.tim.mytim.features.podcast.PodcastController
import it.tim.mytim.features.profile.ProfileController
import it.tim.mytim.features.ticketing.MainTicketingController
import it.tim.mytim.features.topupsim.TopUpSimController
import it.tim.mytim.features.topupsim.TopUpSimUiModel
import it.tim.mytim.features.tracking.OrderTrackingController
import it.tim.mytim.features.tracking.OrderTrackingUiModel
import it.tim.mytim.shared.view.MyTimHeaderView
import it.tim.mytim.utils.StringsManager

/**
 * The view side of MenuContract. It also receives item clicks from ItemMenuAdapter and header
 * refresh callbacks.
 */
class MenuController(args: Bundle? = null) :
    BaseHeaderController<MenuContract.Presenter, MenuUIModel, ControllerMenuBinding>(args),
    MenuContract.View,
    ItemMenuAdapter.ItemClickListener,
    RefreshHeaderCallback {

    /**
     * Holds the last list passed to showMenuItems and stays empty until the presenter supplies
     * one.
     */
    var menuItems: List<MenuItemUiModel> = listOf()

    // Deep-link target taken from the arguments, consumed once the menu items are shown
    var pendingSubSectionId: Int = -1
    /**
     * A value of -1 or a blank string means "no target"; applyPendingDeepLink resets all three
     * fields to these values after its single use.
     */
    var pendingSection: String = ""
    var pendingDeeplink: String = ""

    companion object {
        @JvmField
        val TAG = MenuController::class.java.simpleName

        /**
         * Writes only meaningful values: a null model, a negative subSectionId and blank strings
         * are left out, so init falls back to its defaults. For example, newInstance(null, -1, "",
         * "x") gives a bundle holding only "deeplink" = "x".
         */
        fun newInstance(
            uiModel: MenuUIModel?,
            subSectionId: Int,
            section: String,
            deeplink: String
        ): MenuController {
            return MenuController(Bundle().apply {
                uiModel?.let { putParcelable("DATA", it) }
                if (subSectionId >= 0) putInt("subsection", subSectionId)
                if (section.isNotBlank()) putString("section", section)
                if (deeplink.isNotBlank()) putString("deeplink", deeplink)
            })
        }
    }

    init {
        // Runs at construction, so the target is known before any view exists; null args or
        // missing keys give -1 and "".
        pendingSubSectionId = args?.getInt("subsection", -1) ?: -1
        pendingSection = args?.getString("section", "") ?: ""
        pendingDeeplink = args?.getString("deeplink", "") ?: ""
    }

    override fun createPresenter(args: Bundle?): MenuContract.Presenter {
        // With no "DATA" parcelable, a model is created reflectively, which requires MenuUIModel
        // to have a public no-argument constructor.
        val uiModel: MenuUIModel =
            args?.getParcelableCompat("DATA", MenuUIModel::class.java)
                ?: MenuUIModel::class.java.newInstance()

        // Stored on the base class so that updateHeader can later read uiModel.userNative.
        this.uiModel = uiModel

        return MenuPresenter(this, this.uiModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ControllerMenuBinding.inflate(inflater, container, false)
        // showNavigationLink and showSectionLink later switch this to NO_HIDE_DESCENDANTS before
        // leaving the screen.
        binding!!.root.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        return binding!!.root
    }

    override fun bindView(view: View) {
        // The header is configured before the presenter is told the view is ready, because the
        // presenter then calls back into methods such as showMenuItems and showLine.
        updateHeader()
        presenter?.onViewReady()
    }

    /**
     * Does nothing when binding is null, for example before onCreateView.
     */
    private fun updateHeader() = binding?.run {
        header.setLineSwitcherLabel(StringsManager.get("My_Tim_Header_Title"))
        header.setLineSwitcherCtaLabel(StringsManager.get("My_Tim_Header_Cta_Text"))

        // When Session.isFlagV() is true, search, notifications and menu switch are hidden and
        // their listeners removed, so the header raises no events. Otherwise they are shown and
        // this controller handles them.
        if (Session.isFlagV()) {
            header.setLineVisible(false)
            header.setToolbarSearchVisible(false)
            header.setMenuSwitchVisible(false)
            header.setNotificationVisible(false)
            header.setSearchEventListener(null)
            header.setNotificationListener(null)
            header.setChangeLineListener(null)
        } else {
            header.setMenuSwitchVisible(true)
            header.setNotificationVisible(true)
            header.setToolbarSearchVisible(true)
            header.setSearchEventListener(this@MenuController)
            header.setNotificationListener(this@MenuController)
            header.setChangeLineListener(object : MyTimHeaderView.ChangeLineListener {
                override fun onChangeLine() {
                    // The click is tracked first; if homeController is null, no line switcher
                    // opens.
                    presenter?.trackButtonClick("Menu_Cambio_numero")
                    this@MenuController.homeController?.openSwitchLines()
                }
            })
        }

        // A missing string map leaves the text null.
        tvBannerTimPartyTitle.text =
            StringsManager.getInstance().getStringMap()?.get("Tim_Party_Banner_Title")
        tvBannerTimPartySubtitle.text =
            StringsManager.getInstance().getStringMap()?.get("Tim_Party_Banner_Subtitle")

        // Visibility depends on userNative; see updateTimPartyBanner.
        updateTimPartyBanner(uiModel.userNative)
    }

    override fun showDeeplink(deeplink: String) {
        // Starts coupon onboarding only while attached to an activity; the deeplink argument is
        // not read.
        activity?.let { CouponHelper.startOnboarding(it) }
    }

    override fun showError() {
        // Replaces this screen with the member-get-member controller under the tag "MGM".
        replaceWithController(
            MemberGetMemberController.create(),
            "MGM",
            false
        )
    }

    override fun setNotificationsAvailable(available: Boolean) {
        binding?.header?.setNotificationsAvailable(available)
    }

    override fun showNavigationLink(section: String, deeplink: String) {
        binding?.root?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        // Built through the Bundle constructor. "deepLink" carries the section and "deepLinkUri"
        // the link, and blank values are skipped. The same pattern is repeated in the show methods
        // below.
        val controller = ProfileController::class.java.getConstructor(Bundle::class.java)
            .newInstance(Bundle().apply {
                if (section.isNotBlank()) putString("deepLink", section)
                if (deeplink.isNotBlank()) putString("deepLinkUri", deeplink)
            })
        // Replacing, rather than pushing, takes this menu off the stack.
        replaceWithController(controller, "PROFILE_CONTROLLER", false)
    }

    override fun showSectionAction(section: String, deeplink: String) {
        // Same arguments as showNavigationLink, but accessibility on the root is left unchanged.
        val controller = MyLineController::class.java.getConstructor(Bundle::class.java)
            .newInstance(Bundle().apply {
                if (section.isNotBlank()) putString("deepLink", section)
                if (deeplink.isNotBlank()) putString("deepLinkUri", deeplink)
            })
        replaceWithController(controller, "MYLINEHOME", false)
    }

    override fun showSectionDeeplink(section: String, deeplink: String) {
        val uiModel = OrderTrackingUiModel()
        // A fresh, empty OrderTrackingUiModel is passed as "DATA".
        val controller = OrderTrackingController::class.java.getConstructor(Bundle::class.java)
            .newInstance(Bundle().apply {
                putParcelable("DATA", uiModel)
                if (section.isNotBlank()) putString("deepLink", section)
                if (deeplink.isNotBlank()) putString("deepLinkUri", deeplink)
            })
        // Pushed, so the menu stays underneath and is shown again on back.
        pushController(controller)
    }

    override fun showSectionLink(section: String, deeplink: String) {
        binding?.root?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        // Hides the menu from accessibility, then replaces it with the movements screen.
        val controller = MovementsHomeController::class.java.getConstructor(Bundle::class.java)
            .newInstance(Bundle().apply {
                if (section.isNotBlank()) putString("deepLink", section)
                if (deeplink.isNotBlank()) putString("deepLinkUri", deeplink)
            })
        replaceWithController(controller, "MOVEMENTS", false)
    }

    override fun showEmptyState() {
        // Opens the store locator with an empty argument bundle.
        val controller = StoreLocatorWebViewController::class.java.getConstructor(Bundle::class.java)
            .newInstance(Bundle())
        replaceWithController(controller, "STORE_LOCATOR", false)
    }

    override fun hideEmptyState() {
        // Delegates straight to the presenter's resume handling.
        presenter.onResume()
    }

    override fun onItemClick(item: MenuItemUiModel) {
        // Clicks on any row, at any level, are handed to the presenter unchanged.
        presenter?.navigateToSection(item)
    }

    override fun showMenuItems(menuItems: List<MenuItemUiModel>) {
        this.menuItems = menuItems
        binding?.rvMenu?.apply {
            // A new layout manager and adapter are created on every call, replacing any earlier
            // list.
            layoutManager = LinearLayoutManager(context)
            adapter = ItemMenuAdapter(menuItems, this@MenuController)
        }

        // Has to follow the adapter assignment, because applyPendingDeepLink reads its items from
        // the adapter.
        applyPendingDeepLink()
    }

    private fun applyPendingDeepLink() {
        // Runs only if at least one pending value is set.
        if (pendingSubSectionId >= 0 ||
            pendingSection.isNotBlank() ||
            pendingDeeplink.isNotBlank()
        ) {
            val adapter = binding?.rvMenu?.adapter as? ItemMenuAdapter
            // Searches only second-level items, the sub items of each top-level row. Example:
            // pendingSubSectionId = 5 with top row A → sub item B (3) → child C (5) gives allItems
            // = [B]. B matches through C, so navigateToSection(B, section, deeplink) is called.
            val allItems = adapter?.copyItems()?.flatMap { parentItem ->
                parentItem.subMenuItems
            }

            // First item that either is the requested sub section or contains it
            val targetItem =
                allItems?.firstOrNull { subItem ->
                    subItem.subSectionName == pendingSubSectionId ||
                        subItem.subMenuItems.any { it.subSectionName == pendingSubSectionId }
                }

            val result = targetItem
            // If no item matches, no navigation happens.
            result?.let { presenter?.navigateToSection(it, pendingSection, pendingDeeplink) }

            // Cleared whether or not a match was found, so later showMenuItems calls do not
            // navigate again.
            pendingSubSectionId = -1
            pendingSection = ""
            pendingDeeplink = ""
        }
    }

    override fun showPodcast(uiModel: PodcastUiModel) {
        // The podcast screen replaces a controller in an ancestor router, not this one.
        replaceInAncestors(
            PodcastController.newInstance(uiModel),
            "PODCAST",
            false
        )
    }

    override fun showTopUpSim(topUpSimUiModel: TopUpSimUiModel) {
        val controller = TopUpSimController::class.java.getConstructor(Bundle::class.java)
            .newInstance(Bundle().apply {
                // The top-up model travels as "DATA" to the new screen, which replaces this one
                // under "TOPUPSIM".
                putParcelable("DATA", topUpSimUiModel)
            })
        replaceWithController(controller, "TOPUPSIM", false)
    }

    override fun showTicketing(uiModel: MainTicketingUiModel?, deeplink: String) {
        // Ticketing opens only on devices reporting the telephony feature; other devices get the
        // "Ticketing_Missing_Feature" error through the base showError overload.
        if (activity?.packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true) {
            val controller = MainTicketingController::class.java.getConstructor(Bundle::class.java)
                .newInstance(Bundle().apply {
                    // A null uiModel is stored as a null parcelable.
                    putParcelable("DATA", uiModel)
                    if (deeplink.isNotBlank()) putString("deepLinkUri", deeplink)
                })
            pushController(controller, "TICKETING")
        } else {
            showError(
                StringsManager.getInstance().getErrorStrings("Ticketing_Missing_Feature"),
                "Ticketing_Missing_Feature",
            )
        }
    }

    override fun openLink(link: String) {
        // Pushes a web view loading the given URL under the tag "TIM_PARTY".
        pushController(
            TimPartyWebViewController.newInstance(
                uiModel = TimPartyWebViewUiModel(
                    url = link
                )
            ),
            "TIM_PARTY"
        )
    }

    override fun onHeaderRefresh() {
        // The interface name is given explicitly so that RefreshHeaderCallback's default body
        // runs.
        super<RefreshHeaderCallback>.onHeaderRefresh()
    }

    override fun onConsistenceLineChanged(consistenceLine: ConsistenceLineUiModel) {
        // Shows the line name, or its default when no name is set.
        binding?.header?.setLineNumber(consistenceLine.getLineNameOrDefault())
    }

    override fun showLine(line: String) {
        binding?.header?.setLineNumber(line)
    }

    override fun hideProgress() {
        // The tag check keeps a second logout dialog from stacking while one is already open.
        if (!isTagInStack("LOGOUT_DIALOG")) {
            // Missing strings become empty, so the popup still shows, just without text.
            val alertTitle =
                StringsManager.getInstance().getStringMap()?.get("Logout_Alert_Title") ?: ""
            val alertConfirm =
                StringsManager.getInstance().getStringMap()?.get("Logout_Alert_First_Button_Title") ?: ""
            val alertCancel =
                StringsManager.getInstance().getStringMap()?.get("Logout_Alert_Second_Button_Title") ?: ""
            pushToAncestorsOrSelf(
                PopupDialogController.create(
                    model = PopupDialogUiModel(
                        title = alertTitle,
                        btnConfirmMessage = alertConfirm,
                        btnCancelMessage = alertCancel
                    ),
                    listener = object : PopupDialogController.OnPopupClickListener {
                        override fun onCancel() {}
                        // Only confirm has an effect: it calls presenter.onPageLoaded while an
                        // activity exists. Cancel, close and the third option do nothing.
                        override fun onConfirm() {
                            activity?.let { presenter?.onPageLoaded() }
                        }

                        override fun onThirdOptionClick() {}
                        override fun onClose() {}
                    }), "LOGOUT_DIALOG", false
            )
        }
    }

    fun updateTimPartyBanner(isUserNative: Boolean) {
        binding?.banner?.apply {
            // Visible only for non-native users whose enable string passes isAffirmative; a null
            // string map also goes through isAffirmative.
            val isVisible = !isUserNative &&
                StringsManager.getInstance().getStringMap()?.get("Tim_Party_Banner_Enable").isAffirmative()
            visibility = if (isVisible) View.VISIBLE else View.GONE
            // The listener is attached even when the banner is hidden. A click reloads the menu
            // and then reports the menu as closed.
            setDebouncedOnClickListener {
                presenter?.loadMenu()
                presenter?.onMenuClosed()
            }
        }
    }

}
