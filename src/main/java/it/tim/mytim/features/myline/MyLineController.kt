/*
 * Controller of the my-line screen, made of a header and three fixed tabs (offers, TV services,
 * manage), where each page is a MyLineListController in its own Conductor router fed by a
 * ViewPager2 adapter. Deep-link arguments are read when the presenter is created. Later the
 * presenter calls showLists, which fills the three list models, loads each tab and then handles a
 * pending deep link once, by selecting a tab and passing the rest of the path on. openPage skips a
 * null controller, so setupLists must have run before a page router is configured.
 */
package it.tim.mytim.features.myline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.viewpager2.RouterStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import it.ixdevex.centodiciannove.R
import it.tim.mytim.common.header.BaseHeaderController
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerMylineBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.features.myline.sections.mylinelist.MyLineListController
import it.tim.mytim.features.myline.sections.mylinelist.MyLineListUiModel
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailController
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailUiModel
import it.tim.mytim.features.myline.sections.profiledetail.MyProfileDetailController
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.FormatUtils
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.utils.ValidationUtils

class MyLineController(args: Bundle? = null) :
    BaseHeaderController<MyLineContract.Presenter, MyLineUiModel, ControllerMylineBinding>(args), MyLineContract.View {
    private var routerStateAdapter: RouterStateAdapter? = null

    private var offersController: MyLineListController? = null
    private var servicesController: MyLineListController? = null
    private var manageController: MyLineListController? = null
    /**
     * Set only when the arguments carry a deep link; showLists handles it once and clears it, and
     * the presenter can read or set it through the contract.
     */
    private var deepLinkPending = false
    private var deepLink: String? = null
    private var deepLinkUri: String? = null
    /**
     * True when the arguments hold a deepLinkUri key, even if its value is null, and passed on to
     * offer detail requests.
     */
    private var isAction: Boolean = false

    /**
     * This order fixes the pager positions as 0 offers, 1 TV services and 2 manage, and its size
     * also sets the page count and the offscreen limit.
     */
    private val tabTitles: Array<String> = arrayOf(
        StringsManager.get("MyLineOffers_title"),
        StringsManager.get("MyLineTvServices_title"),
        StringsManager.get("MyLineManager_title")
    )

    override fun createPresenter(args: Bundle?): MyLineContract.Presenter {

        if (args != null && args.containsKey("deepLink")) {
            deepLinkPending = true
            deepLink = args.getString("deepLink")
            isAction = args.containsKey("deepLinkUri")
            deepLinkUri = args.getString("deepLinkUri")
        }

        // When no DATA parcelable is passed, falls back to a fresh MyLineUiModel built by
        // reflection, which needs a public no-argument constructor.
        uiModel = args?.getParcelableCompat("DATA", MyLineUiModel::class.java) ?: MyLineUiModel::class.java.newInstance()
        return MyLinePresenter(this, uiModel)
    }

    /**
     * Rebuilds the pager and the list controllers, then reports the current page index to the
     * presenter.
     */
    override fun onBeforeLogin() {
        setupPager()
        setupLists()
        binding?.let {
            presenter.onPositionChanged(it.viewPager.currentItem)
        }
    }

    override fun refreshData() {
        presenter.onRefresh()
    }

    fun resumeScreen() {
        presenter.onScreenResumed()
    }

    override fun bindView(view: android.view.View) {
        binding?.header?.apply {
            setSearchEventListener(this@MyLineController)
            setNotificationListener(this@MyLineController)
        }

        setupPager()
        setupLists()
        presenter.onScreenResumed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): android.view.View {
        val binding = ControllerMylineBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    override fun showOfferDetail(offerDetailUiModel: OfferDetailUiModel) {

        if (offerDetailUiModel.offerCardItemUiModel != null) {
            homeController?.pushHorizontalBack(OfferDetailController(createArgs(offerDetailUiModel)), "MYLINEOFFERDETAIL")
        }
    }

    override fun showProfileDetail(profileCardItemUiModel: ProfileCardItemUiModel) {
        // Finds the home controller through the parent controller; if the parent is not a
        // BaseController, the click is still tracked but nothing is pushed.
        val baseController = getParentController() as? BaseController<*, *>
        val homeController = baseController?.homeController

        TrackingManager.dispatchAction(
            "clickAction", "La mia linea",
            mutableMapOf(
                "subsect1" to "Offerte",
                "buttonName" to "la_mia_linea_offerte_piano_tariffario"
            )
        )

        homeController?.pushHorizontalBack(MyProfileDetailController(createArgs(profileCardItemUiModel)), "MYLINEMANAGE")
    }

    /**
     * Always switches to the offers tab first. TARIFFPLAN reloads the data, any other non-empty
     * path goes to the presenter as an offer id, and an empty path only hides the loading
     * indicator.
     */
    fun openOfferFromPath(otherPath: String, tabSection: Int) {
        selectTab(0)
        if ("TARIFFPLAN" == otherPath) {
            presenter.loadData()
        } else if (otherPath.isNotEmpty()) {
            presenter.onOfferDetailRequested(otherPath, isAction, tabSection)
        } else {
            setLoadingVisible(false)
        }
    }

    private fun setupPager() {
        binding?.let {
            // Each page gets its own router, and a page gets a root only the first time, so a
            // restored router keeps its stack.
            routerStateAdapter = object : RouterStateAdapter(this@MyLineController) {
                override fun getItemCount(): Int {
                    return tabTitles.size
                }

                override fun configureRouter(router: Router, position: Int) {
                    if (!router.hasRootController()) {
                        openPage(router, position)
                    }
                }
            }

            it.viewPager.apply {
                // All three pages stay alive and swipes are disabled, so the page changes only
                // through the tabs or selectTab.
                offscreenPageLimit = tabTitles.size
                isUserInputEnabled = false
                adapter = routerStateAdapter
            }

            it.tabLayout.apply {
                tabMode = TabLayout.MODE_FIXED
                TabLayoutMediator(it.tabLayout, it.viewPager) { tab, position ->
                    tab.setCustomView(R.layout.tab_text_view)
                    tab.setText(tabTitles[position])
                }.attach()
                addOnTabSelectedListener(tabSelectedListener)
            }
        }
    }

    /**
     * Creates new list controllers on every call, so bindView and onBeforeLogin each replace the
     * previous instances; openPage uses them only for routers that have no root yet.
     */
    private fun setupLists() {
        offersController = MyLineListController()
        offersController?.setTargetController(this)

        servicesController = MyLineListController()
        servicesController?.setTargetController(this)

        manageController = MyLineListController()
        manageController?.setTargetController(this)
    }

    private fun openPage(router: Router, position: Int) {
        when (position) {
            0 -> {
                offersController?.apply {
                    val transaction = RouterTransaction.with(this).tag("MYLINEOFFERS")
                    router.setRoot(transaction)
                }
            }
            1 -> {
                servicesController?.apply {
                    val transaction = RouterTransaction.with(this).tag("MYLINESERVICES")
                    router.setRoot(transaction)
                }
            }
            2 -> {
                manageController?.apply {
                    val transaction = RouterTransaction.with(this).tag("MYLINEOFFERS")
                    router.setRoot(transaction)
                }
            }
        }
    }

    override fun showLists(myLineListUiModel: MyLineListUiModel, manageListUiModel: MyLineListUiModel, serviceListUiModel: MyLineListUiModel) {
        // whereShowSimInformation holds position strings, where "0" marks the offers list, "1"
        // services and "2" manage, so ["0","2"] leaves the services flag untouched. Unknown
        // entries are ignored, and a null or empty list turns the flag on for all three.
        if (ValidationUtils.isNotNull(myLineListUiModel.whereShowSimInformation) && myLineListUiModel.whereShowSimInformation!!.isNotEmpty()) {
            for (section in myLineListUiModel.whereShowSimInformation!!) {
                when (section) {
                    "0" -> myLineListUiModel.isShowSimInformation = true
                    "1" -> serviceListUiModel.isShowSimInformation = true
                    "2" -> manageListUiModel.isShowSimInformation = true
                }
            }
        } else {
            myLineListUiModel.isShowSimInformation = true
            serviceListUiModel.isShowSimInformation = true
            manageListUiModel.isShowSimInformation = true
        }

        // These are 1-based, unlike the 0-based pager positions. The same numbers go to loadTab
        // below.
        myLineListUiModel.tabSection = 1
        serviceListUiModel.tabSection = 2
        manageListUiModel.tabSection = 3

        // Only the manage list gets the deep-link URI, while both manage and services get the
        // sub-section and whether they come from a deep link.
        manageListUiModel.deeplinkSubSection = deepLink
        manageListUiModel.deepLinkUri = deepLinkUri
        manageListUiModel.isFromDeepLink = deepLink != null

        serviceListUiModel.deeplinkSubSection = deepLink
        serviceListUiModel.isFromDeepLink = deepLink != null

        offersController?.loadTab(myLineListUiModel, 1)
        manageController?.loadTab(manageListUiModel, 3)
        manageController?.onLandLineModeChanged(presenter.isLandlineMode())
        servicesController?.loadTab(serviceListUiModel, 2)

        // The flag is cleared even when the deep link is blank, so a deep link is acted on at most
        // once here.
        if (deepLinkPending) {
            deepLink?.let {
                if (!it.isBlank()) {
                    handleDeepLink(it, isAction)
                }
            }
            deepLinkPending = false
        }
    }

    fun handleDeepLink(deepLink: String, isAction: Boolean) {
        // The first part of the deep link selects the section, the rest is the path inside it
        val deepLinkStringArray = deepLink.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Built by FormatUtils.joinFrom from the pieces after the first one, and it must be
        // non-null for the OFFERS and SERVICES branches.
        val otherPath = FormatUtils.joinFrom(1, *deepLinkStringArray)

        when (deepLinkStringArray.firstOrNull()) {
            // An empty deep link does nothing, while an unknown section hides the loading
            // indicator.
            null -> {}
            "OFFERS" -> openOfferFromPath(otherPath!!, 1)
            "SERVICES" -> {
                selectTab(1)
                setLoadingVisible(false)
                deepLinkPending = false

                servicesController?.handleDeeplink(otherPath!!)
            }
            "MANAGE" -> {
                // When called from showLists, the manage list has already received the deep-link
                // sub-section and URI, so this branch only switches to its tab.
                setLoadingVisible(false)
                deepLinkPending = false
                selectTab(2)
            }
            else -> setLoadingVisible(false)
        }
    }

    override fun setHeaderTitle(title: String, lineNumber: String) {
        binding?.let {
            with(it.header) {
                setToolbarTitle(title)
                setLineNumber(lineNumber)
            }
        }
    }

    override fun isDeepLinkPending(): Boolean = deepLinkPending

    override fun setDeepLink(value: Boolean) {
        deepLinkPending = value
    }

    /**
     * Ignores selections while the presenter is loading, with no tracking and no page change. Any
     * index other than 0 or 1 is tracked as the manage tab.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (!presenter.isLoading() && tab != null) {
                val tabIndex = tab.position

                when (tabIndex) {
                    0 -> TrackingManager.trackStateWithSubsectionData("offerte", "La mia linea", "Offerte")
                    1 -> TrackingManager.trackStateWithSubsectionData("servizi", "La mia linea", "Servizi")
                    else -> TrackingManager.trackStateWithSubsectionData("gestisci", "La mia linea", "Gestisci")
                }

                binding?.let {
                    // Selecting the tab that is already selected goes to onTabReselected, which is
                    // empty, so this does not loop; the page change is posted to run later on the
                    // view's message queue.
                    it.tabLayout.getTabAt(tabIndex)?.select()
                    it.viewPager.post { it.viewPager.setCurrentItem(tabIndex) }
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    /**
     * If the tab was not already selected, this also fires tabSelectedListener, which tracks and
     * moves the pager unless the presenter is loading; the posted setCurrentItem moves the pager
     * in either case.
     */
    fun selectTab(position: Int) {
        binding?.let {
            it.tabLayout.getTabAt(position)?.select()
            it.viewPager.post { it.viewPager.setCurrentItem(position) }
        }
    }

    override fun setNotificationsAvailable(available: Boolean) {
        binding?.header?.setNotificationsAvailable(available)
    }

    companion object {
        val listTabTitle: String = MyLineController::class.java.simpleName
    }
}
