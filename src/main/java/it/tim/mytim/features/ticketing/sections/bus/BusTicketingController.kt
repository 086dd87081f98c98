/*
 * Shows the bus ticketing section as a tabbed screen: a ViewPager2 with one Conductor child router
 * per page, mirrored by a TabLayout. onCreateView picks the tab titles first, and bindView then
 * builds the child controllers and wires the pager, whose routers get their root controller lazily
 * by matching the page position against those titles. Page changes are reported to the presenter
 * as a state name, and the inherited default tab and deep link are applied once after the pager
 * exists and then cleared. Favourite changes and forced reloads are forwarded to the root
 * controller of the tab routers.
 */
package it.tim.mytim.features.ticketing.sections.bus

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
import it.tim.domain.models.ticketing.BusTicketingHistoryUiModel
import it.tim.domain.models.ticketing.BusTicketingListUiModel
import it.tim.domain.models.ticketing.BusTicketingMapUiModel
import it.tim.domain.models.ticketing.BusTicketingUiModel
import it.tim.domain.models.ticketing.InfoAlertExpandedUiModel
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerBusTicketingBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isAccessibilityServiceEnabled
import it.tim.mytim.extensions.isGoogleServicesAvailable
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.ticketing.common.TicketingController
import it.tim.mytim.features.ticketing.custom_components_ticketing.InfoAlertExpanded
import it.tim.mytim.features.ticketing.sections.common.history.TicketingHistoryController
import it.tim.mytim.features.ticketing.sections.common.list.TicketingListController
import it.tim.mytim.features.ticketing.sections.common.listeners.FavouriteChangeListener
import it.tim.mytim.features.ticketing.sections.common.main.SectionController
import it.tim.mytim.features.ticketing.sections.common.maps.TicketingMapController
import it.tim.mytim.utils.StringsManager
import it.ixdevex.centodiciannove.R

class BusTicketingController(args: Bundle? = null) :
    SectionController<BusTicketingContract.Presenter, BusTicketingUiModel, ControllerBusTicketingBinding>(args),
    BusTicketingContract.View, FavouriteChangeListener, TicketingController {

    companion object {
        /**
         * Builds the argument bundle: the model goes under "DATA", and the tab goes under the
         * default-tab key only when it is non-blank, so a blank tab adds no key at all.
         */
        fun newInstance(
            dataItem: BusTicketingUiModel?,
            tab: String?
        ) = BusTicketingController(
            Bundle().apply {
                dataItem?.let { putParcelable("DATA", it) }
                tab?.let { if(it.isNotBlank()) putString(SectionController.DEFAULT_TAB_KEY, it) }
            }
        )

        /**
         * Titles are read once, when the companion is initialized, and fall back to an empty
         * string if the map or key is missing; they also serve as tab identifiers, since every
         * position lookup below is tabs.indexOf of one of these values.
         */
        private val listTabTitle = StringsManager.getInstance().stringMap?.get("Ticketing_Bus_List_Tab_Title") ?: ""
        private val mapTabTitle = StringsManager.getInstance().stringMap?.get("Ticketing_Bus_Map_Tab_Title") ?: ""
        private val ticketsTabTitle = StringsManager.getInstance().stringMap?.get("Ticketing_Bus_Tickets_Tab_Title") ?: ""
        /**
         * Maps the service names accepted by goToTab to tab titles; a name not in this map makes
         * goToTab do nothing.
         */
        private val serviceTabTitles = mapOf("list" to listTabTitle, "map" to mapTabTitle, "tickets" to ticketsTabTitle)
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                val position = it.getPosition()
                hideKeyboard()
                // The map tab pans the window instead of resizing it when the keyboard opens
                if (position == tabs.indexOf(mapTabTitle)) {
                    // When the map tab is absent, indexOf gives -1, which no position equals, so
                    // every tab takes the resize branch.
                    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                } else {
                    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }

                binding?.tabLayout?.let { tabLayout -> tabLayout.getTabAt(position)?.select() }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

    }

    override fun createPresenter(args: Bundle?): BusTicketingContract.Presenter {
        // With no "DATA" parcelable, a fresh model is built by reflection, which needs a public
        // no-argument constructor; the same instance is kept in model and handed to the presenter.
        model = args?.getParcelableCompat("DATA", BusTicketingUiModel::class.java) ?: BusTicketingUiModel::class.java.newInstance()
        return BusTicketingPresenter(this, model as BusTicketingUiModel)
    }

    override fun bindView(view: View) {
        binding?.infoIcon?.setDebouncedOnClickListener {
            presenter?.refresh()
        }

        binding?.toolbar?.apply {
            title = StringsManager.getInstance().stringMap?.get("Ticketing_Bus_Toolbar")
            setNavigationOnClickListener {
                // The toolbar's back arrow pops this controller from its own router.
                router?.popController(this@BusTicketingController)
            }
        }

        // Children are created before the adapter is set, though pushTabTransaction recreates any
        // that is still null.
        createChildControllers()

        setUpViewPager()
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        hideKeyboard()

        // Any exit transition puts the window back in resize mode, undoing the pan mode the map
        // tab may have set; only a pop exit also hides the loading indicator.
        if(!changeType.isEnter)
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        if (changeType == ControllerChangeType.POP_EXIT)
            setLoadingVisible(false)
    }

    override fun showInfoAlert(infoAlertExpanded: InfoAlertExpandedUiModel) {
        pushToAncestorsOrSelf(InfoAlertExpanded.create(infoAlertExpanded), "TICKETING_BUS_INFO_DIALOG", false)
    }

    override fun onFavouriteChanged(locationCityUiModel: LocationCityUiModel) {
        // Without a binding the count is -1, so nothing is forwarded; otherwise each tab router's
        // root controller receives the change if it implements FavouriteChangeListener.
        val numberOfTabs = binding?.tabLayout?.tabCount ?: -1
        if(numberOfTabs > 0)
            for (i in 0 until numberOfTabs) {
                (routerStateAdapter?.getRouter(i)?.backstack?.firstOrNull()?.controller as? FavouriteChangeListener)?.onFavouriteChanged(locationCityUiModel)
            }
    }

    override fun afterBindView() {
        binding?.appBar?.applyInsetter {
            type(false, false, true) {
                padding(false, true, false, false, true)
            }
            type(false, false, false, false, true) {
                padding(false, false, false, false, true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // The map tab appears only when Google services are available and no accessibility service
        // is enabled; if either check fails there are two tabs, so the tickets tab sits at
        // position 1 instead of 2.
        val tabs = if(activity?.let { it.isGoogleServicesAvailable() } == true && getActivity()?.let { !it.isAccessibilityServiceEnabled() } == true)
            arrayOf(listTabTitle, mapTabTitle, ticketsTabTitle)
        else
            arrayOf(listTabTitle, ticketsTabTitle)
        // The tab titles must be set before setUpViewPager, because the adapter's page count and
        // every position lookup read tabs.
        this.tabs = tabs
        binding = ControllerBusTicketingBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the non-null assertion holds here.
        return binding!!.root
    }

    fun selectListTab() {
        binding?.let {
            val listTabIndex = tabs.indexOf(listTabTitle)
            // The range check skips selection when the list title is not found (index -1) or the
            // TabLayout has fewer tabs than expected.
            if(listTabIndex in 0 until it.tabLayout.tabCount) {
                it.tabLayout.getTabAt(listTabIndex)?.apply {
                    select()
                }
            }
        }
    }

    /**
     * Resolves the service name to a title, then compares it case-insensitively with each tab's
     * text and stops at the first match; for example "map" on a two-tab screen matches no tab and
     * nothing changes.
     */
    override fun goToTab(serviceName: String, forceReload: Boolean) {
        binding?.let { b ->
            serviceTabTitles.get(serviceName)?.let { tabName ->
                for (i in 0 until b.tabLayout.tabCount) {
                    val tabToSelect = b.tabLayout.getTabAt(i)
                    if(tabName.equals(tabToSelect?.getText()?.toString(), true)) {
                        tabToSelect?.select()
                        if(forceReload)
                            (routerStateAdapter?.getRouter(i)?.backstack?.firstOrNull()?.controller as? BaseController<*, *>)?.onSessionReady()
                        return
                    }
                }
            }
        }
    }

    private fun createChildControllers() {
        listController = TicketingListController.newInstance(BusTicketingListUiModel())
        mapController = TicketingMapController.newInstance(BusTicketingMapUiModel())
        historyController = TicketingHistoryController.newInstance(BusTicketingHistoryUiModel())
    }

    /**
     * Chooses the root by comparing the position with each title's index, reusing the stored child
     * controller or creating and storing a new one; a position matching no title leaves the router
     * without a root.
     */
    private fun pushTabTransaction(ctrlRouter: Router, position: Int) {
        var transaction: RouterTransaction? = null
        if (position == tabs.indexOf(listTabTitle)) {
            transaction =
                RouterTransaction.with(listController ?: TicketingListController.newInstance(BusTicketingListUiModel()).also { listController = it })
                    .tag("TICKETING_BUS_LIST_TAB")
        }
        else if (position == tabs.indexOf(mapTabTitle)) {
            transaction =
                RouterTransaction.with(mapController ?: TicketingMapController.newInstance(BusTicketingMapUiModel()).also { mapController = it })
                    .tag("TICKETING_BUS_MAP_TAB")
        }
        else if (position == tabs.indexOf(ticketsTabTitle)) {
            transaction =
                RouterTransaction.with(historyController ?: TicketingHistoryController.newInstance(BusTicketingHistoryUiModel()).also { historyController = it })
                    .tag("TICKETING_BUS_TICKETS_TAB")
        }

        transaction?.let {
            ctrlRouter.setRoot(it)
        }
    }

    private fun setUpViewPager() {
        binding?.apply {
            routerStateAdapter = (
                object : RouterStateAdapter(this@BusTicketingController) {
                    override fun configureRouter(router: Router, position: Int) {
                        // A router restored from saved state already has a root, so only empty
                        // routers get a transaction and a restored backstack is not replaced.
                        if (!router.hasRootController()) {
                            pushTabTransaction(router, position)
                        }
                    }

                    override fun getItemCount(): Int {
                        // The page count follows the tabs chosen in onCreateView, which is why
                        // they must be set before this adapter exists.
                        return tabs.size
                    }
                }
            )

            viewPager.apply {
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Converts the page position into the presenter's state name; for example
                        // with two tabs, position 1 maps to "Purchase", and a position matching no
                        // title sends nothing.
                        val tabName = when(position) {
                            tabs.indexOf(listTabTitle) -> "Preferred"
                            tabs.indexOf(mapTabTitle) -> "Map"
                            tabs.indexOf(ticketsTabTitle) -> "Purchase"
                            else -> null
                        }
                        tabName?.let { presenter?.applyState(it) }
                    }
                })

                // Keeps every page alive so each tab router stays attached, while swiping is
                // disabled so only tab taps change the page.
                offscreenPageLimit = tabs.size
                isUserInputEnabled = false
                adapter = routerStateAdapter

                binding?.tabLayout?.apply {
                    tabMode = TabLayout.MODE_FIXED
                    // The mediator labels each tab with the title at its position using the custom
                    // tab layout; the selection listener is added after it.
                    TabLayoutMediator(this, viewPager) { tab, position ->
                        tab.setCustomView(R.layout.tab_text_view)
                        tab.setText(tabs.get(position))
                    }.attach()
                    addOnTabSelectedListener(tabSelectedListener)
                }

                // The default tab is a service name key such as "map", resolved through goToTab;
                // both it and the deep link are cleared afterwards so a later bind does not apply
                // them again.
                if (this@BusTicketingController.defaultTab.isNotBlank())
                    goToTab(this@BusTicketingController.defaultTab)
                if(this@BusTicketingController.deepLink.isNotBlank())
                    presenter?.openDeeplink(this@BusTicketingController.deepLink)
                this@BusTicketingController.defaultTab = ""
                this@BusTicketingController.deepLink = ""
            }
        }
    }
}
