/*
 * Shows the ZTL ticketing section as a row of tabs over a ViewPager2, where each page has its own
 * Conductor router holding a list, map or purchased-tickets child controller. The tab set is fixed
 * when the view is created: the map tab is dropped when Google services are unavailable or an
 * accessibility service is on. Every position lookup goes through the tabs array by title, so the
 * indices shift with that choice. bindView wires the toolbar and info icon, builds the child
 * controllers and then the pager, which applies any pending default tab and deep link once.
 * Favourite changes and forced reloads are passed to the top controller of each tab's router.
 */
package it.tim.mytim.features.ticketing.sections.ztl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.viewpager2.RouterStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.ticketing.InfoAlertExpandedUiModel
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.domain.models.ticketing.TicketAction
import it.tim.domain.models.ticketing.TicketingDetailUiModel
import it.tim.domain.models.ticketing.ZTLTicketingUiModel
import it.tim.domain.models.ticketing.ZtlTicketingHistoryUiModel
import it.tim.domain.models.ticketing.ZtlTicketingListUiModel
import it.tim.domain.models.ticketing.ZtlTicketingMapUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerZtlTicketingBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isAccessibilityServiceEnabled
import it.tim.mytim.extensions.isGoogleServicesAvailable
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.ticketing.common.TicketingController
import it.tim.mytim.features.ticketing.custom_components_ticketing.InfoAlertExpanded
import it.tim.mytim.features.ticketing.sections.common.details.TicketingDetailController
import it.tim.mytim.features.ticketing.sections.common.history.TicketingHistoryController
import it.tim.mytim.features.ticketing.sections.common.list.TicketingListController
import it.tim.mytim.features.ticketing.sections.common.listeners.FavouriteChangeListener
import it.tim.mytim.features.ticketing.sections.common.main.SectionController
import it.tim.mytim.features.ticketing.sections.common.maps.TicketingMapController
import it.tim.mytim.utils.StringsManager

class ZTLTicketingController(args: Bundle? = null) : SectionController<ZTLTicketingContract.Presenter, ZTLTicketingUiModel, ControllerZtlTicketingBinding>(args), ZTLTicketingContract.View, FavouriteChangeListener, TicketingController {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {

        // Without an attached activity the map tab is hidden.
        val showMapTab = activity?.let { activity ->
            activity.isGoogleServicesAvailable() && !activity.isAccessibilityServiceEnabled()
        } ?: false

        // Positions are found later with tabs.indexOf, so with the map hidden the list tab is at 0
        // and tickets at 1, and map lookups return -1.
        tabs = if (showMapTab) {
            arrayOf(mapTabTitle, listTabTitle, ticketsTabTitle)
        } else {
            arrayOf(listTabTitle, ticketsTabTitle)
        }

        val binding = ControllerZtlTicketingBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Passes the change to the top controller of every tab's router; controllers that do not
     * implement FavouriteChangeListener are skipped.
     */
    override fun onFavouriteChanged(locationCityUiModel: LocationCityUiModel) {
        binding?.tabLayout?.let { tabLayout ->
            val childControllersCount = tabLayout.tabCount
            if (childControllersCount > 0) {
                for (position in 0 until childControllersCount) {
                    // The safe calls skip any position whose router, backstack or top controller
                    // is absent.
                    routerStateAdapter?.getRouter(position)?.backstack?.lastOrNull()?.controller?.let { childController ->
                        (childController as? FavouriteChangeListener)?.onFavouriteChanged(locationCityUiModel)
                    }
                }
            }
        }
    }

    /**
     * serviceName is a key of tabTitlesByService ("map", "list" or "tickets"); an unknown key does
     * nothing, and "map" also does nothing when the map tab is hidden. The title match ignores
     * case.
     */
    override fun goToTab(serviceName: String, forceReload: Boolean) {
        binding?.apply {
            tabTitlesByService[serviceName]?.let { tabTitle ->
                val count = tabLayout.tabCount
                for (i in 0 until count) {
                    tabLayout.getTabAt(i)?.apply {
                        if (tabTitle.equals(this.getText()?.toString(), true)) {
                            select()

                            // reset navigation
                            if (forceReload) {
                                (routerStateAdapter?.getRouter(i)?.backstack?.lastOrNull()?.controller as? BaseController<*, *>).run {
                                    // Runs only when the tab's top controller is a BaseController,
                                    // re-triggering its session setup; otherwise the nullable
                                    // receiver skips the call.
                                    this?.onSessionReady()
                                }
                            }

                            // Stops after the first matching tab.
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Selects the list tab only when its index exists both in tabs and in the tab layout, so
     * calling this before the mediator has created the tabs is a no-op.
     */
    fun selectListTab() {
        binding?.apply {
            val position = tabs.indexOf(listTabTitle)
            if (position >= 0 && position < tabLayout.tabCount) {
                tabLayout.getTabAt(position)?.select()
            }
        }
    }

    override fun createPresenter(args: Bundle?): ZTLTicketingContract.Presenter {
        // Without a "DATA" parcelable, a fresh model is built reflectively, which needs a
        // no-argument constructor. The same instance is handed to the presenter.
        uiModel = args?.getParcelableCompat("DATA", ZTLTicketingUiModel::class.java) ?: ZTLTicketingUiModel::class.java.newInstance()
        return ZTLTicketingPresenter(this, uiModel as ZTLTicketingUiModel)
    }

    override fun bindView(view: View) {
        binding?.apply {
            toolbar?.apply {
                title = StringsManager.getInstance().stringMap?.get("Ticketing_Ztl_Toolbar")
                setNavigationOnClickListener {
                    // Back navigation removes this controller from its own router.
                    router?.popController(this@ZTLTicketingController)
                }
            }

            infoTicketingIcon?.setDebouncedOnClickListener {
                // The info icon asks the presenter to refresh, with repeated taps debounced.
                presenter?.refresh()
            }
        }

        // The child controllers are created before the pager so that pushTab can reuse them when
        // the adapter configures each page's router.
        setUpSectionControllers()
        setUpPager()
    }

    override fun showTicketAction(ticket: PurchasedTicketUiModel, action: TicketAction) {
        // The detail model always uses the PARKING service type. It carries the ticket's city and
        // service ids together with the requested action, and this controller is passed along with
        // it.
        pushToAncestorsOrSelf(
            TicketingDetailController.newInstance(
                TicketingDetailUiModel(
                    cityId = ticket.cityId,
                    serviceProviderId = ticket.serviceId,
                    serviceType = ServiceProviderUiModel.ServiceType.PARKING,
                    purchasedTicketUiModel = ticket,
                    ticketAction = action
                ), this
            ),
            "TICKETING_ZTL_DETAILS"
        )
    }

    override fun showInfoAlert(infoAlertExpanded: InfoAlertExpandedUiModel) {
        // Pushes the expanded info alert under its own tag.
        pushToAncestorsOrSelf(InfoAlertExpanded.create(infoAlertExpanded), "TICKETING_ZTL_INFO_DIALOG", false)
    }

    private fun setUpSectionControllers() {
        listController = TicketingListController.newInstance(ZtlTicketingListUiModel())
        mapController = TicketingMapController.newInstance(ZtlTicketingMapUiModel())
        historyController = TicketingHistoryController.newInstance(ZtlTicketingHistoryUiModel())
    }

    private fun setUpPager() {
        binding?.apply {
            // One router per tab. configureRouter pushes a root only into empty routers, so a
            // router restored with a backstack keeps it.
            routerStateAdapter = object : RouterStateAdapter(this@ZTLTicketingController) {
                override fun getItemCount(): Int {
                    return tabs.size
                }

                override fun configureRouter(router: Router, position: Int) {
                    if (!router.hasRootController()) {
                        pushTab(router, position)
                    }
                }
            }

            with(viewPagerParking) {
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Maps the page to a screen name by tab index. With the map hidden, its
                        // index is -1 and never matches, so a position no branch matches sends
                        // nothing to the presenter.
                        val screen = when (position) {
                            tabs.indexOf(listTabTitle) -> {
                                "Preferred"
                            }
                            tabs.indexOf(mapTabTitle) -> {
                                "Map"
                            }
                            tabs.indexOf(ticketsTabTitle) -> {
                                "Purchase"
                            }
                            else -> null
                        }

                        screen?.let { presenter?.applyState(it) }
                    }
                })

                // Keeping every page offscreen-alive preserves each tab's router and state.
                // Swiping is disabled, so pages change only through the tabs.
                offscreenPageLimit = tabs.size
                isUserInputEnabled = false
                adapter = routerStateAdapter
            }

            tabLayout.tabMode = TabLayout.MODE_FIXED

            // The custom tab layout is set before the text so the title goes into that view.
            TabLayoutMediator(tabLayout, viewPagerParking) { tab, position ->
                tab.setCustomView(R.layout.tab_text_view)
                tab.setText(tabs[position])
            }.attach()

            tabLayout.addOnTabSelectedListener(tabSelectedListener)

            // The default tab and deep link are applied only after the mediator is attached, so
            // the tabs exist. They are then cleared so a later setUpPager on a recreated view does
            // not apply them again.
            if (defaultTab.isNotBlank()) goToTab(defaultTab, false)
            if (deepLink.isNotBlank()) presenter?.openDeeplink(deepLink)

            defaultTab = ""
            deepLink = ""
        }
    }

    private fun pushTab(router: Router, position: Int) {
        // Picks the child controller by the title's index, reusing the stored instance or creating
        // and storing one. A position that matches no title leaves the router without a root.
        val transaction = when (position) {
            tabs.indexOf(mapTabTitle) -> {
                val mapController = (mapController ?: TicketingMapController.newInstance(ZtlTicketingMapUiModel()).also { mapController = it })
                RouterTransaction.with(mapController).tag("TICKETING_ZTL_MAP_TAB")
            }
            tabs.indexOf(listTabTitle) -> {
                val listController = (listController ?: TicketingListController.newInstance(ZtlTicketingListUiModel()).also { listController = it })
                RouterTransaction.with(listController).tag("TICKETING_ZTL_LIST_TAB")
            }
            tabs.indexOf(ticketsTabTitle) -> {
                val historyController = (historyController ?: TicketingHistoryController.newInstance(ZtlTicketingHistoryUiModel()).also { historyController = it })
                RouterTransaction.with(historyController).tag("TICKETING_ZTL_TICKETS_TAB")
            }

            else -> null
        }

        transaction?.let { router.setRoot(it) }
    }

    /**
     * Hides the keyboard on every tab change. The map tab uses ADJUST_PAN, so the window is not
     * resized under the map, and all other tabs use ADJUST_RESIZE.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                val position = it.getPosition()
                hideKeyboard()
                if (position == tabs.indexOf(mapTabTitle)) {
                    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                } else {
                    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }

                binding?.apply {
                    tabLayout.getTabAt(position)?.select()
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    /**
     * Hides the keyboard after every transition. When leaving, the soft input mode is reset to
     * ADJUST_RESIZE in case the map tab had switched it to pan.
     */
    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        hideKeyboard()
        if (!changeType.isEnter) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // A pop that removes this screen also clears any loading indicator it left visible.
        if (changeType == ControllerChangeType.POP_EXIT) {
            setLoadingVisible(false)
        }
    }

    override fun setUpUITarget35() {
        binding?.apply {
            // Applies inset padding to the app bar for two separate inset type selections.
            appBar.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, true, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
        }
    }

    companion object {

        /**
         * Only non-null data and non-blank strings are stored, so missing keys fall back to the
         * defaults: the reflectively built model, no default tab and no deep link.
         */
        fun create(dashboardData: ZTLTicketingUiModel?, tab: String?, deepLink: String?): ZTLTicketingController = ZTLTicketingController(
            Bundle().also {
                if (dashboardData != null) it.putParcelable("DATA", dashboardData)
                if (!tab.isNullOrBlank()) it.putString(SectionController.DEFAULT_TAB_KEY, tab)
                if (!deepLink.isNullOrBlank()) it.putString("deepLinkUri", deepLink)
            }
        )

        /**
         * The titles are read once, when the companion is initialized; a missing string becomes an
         * empty title.
         */
        private val listTabTitle = StringsManager.getInstance().stringMap?.get("Ticketing_Ztl_List_Tab_Title") ?: ""
        private val mapTabTitle = StringsManager.getInstance().stringMap?.get("Ticketing_Ztl_Map_Tab_Title") ?: ""
        private val ticketsTabTitle = StringsManager.getInstance().stringMap?.get("Ticketing_Ztl_Tickets_Tab_Title") ?: ""

        /**
         * These are the service keys accepted by goToTab, each mapped to the tab title it selects.
         */
        private val tabTitlesByService = mapOf(
            "map" to mapTabTitle,
            "list" to listTabTitle,
            "tickets" to ticketsTabTitle
        )
    }
}
