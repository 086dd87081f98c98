/*
 * Hosts a two-page ViewPager2 whose pages each get their own Conductor router: page 0 shows the
 * top-up history and page 1 shows the bills. The deep-link strings read from args in init do two
 * jobs. setupPage uses them to shape each page's first controller. After the view is bound, they
 * go to the presenter's handleDeepLink once and are then cleared. App bar scroll offsets are
 * passed to the top controller of the visible page when it implements HeaderOffsetChangedListener.
 * The keyboard's soft-input mode changes with the selected tab, and pages report loading through
 * setProgressVisible, using the same tags as their router transactions.
 */
package it.tim.mytim.features.movements.sections.historytopup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.viewpager2.RouterStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import it.ixdevex.centodiciannove.R
import it.tim.mytim.common.header.BaseHeaderController
import it.tim.mytim.common.header.HeaderOffsetChangedListener
import it.tim.mytim.databinding.ControllerFwaContainerBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isTopController
import it.tim.mytim.features.movements.sections.historytopup.billsFwa.FwaBillsController
import it.tim.mytim.utils.StringsManager
import kotlin.math.abs

class FwaContainerController(args: Bundle? = null) :
    BaseHeaderController<FwaContainerContract.Presenter, FwaContainerUiModel, ControllerFwaContainerBinding>(args),
    FwaContainerContract.View {

    companion object {
        private val TAG = FwaContainerController::class.java.simpleName
    }

    /**
     * Created in setupViewPager and null before bindView, so each use that reaches a page router
     * through it is null-safe.
     */
    private var pagerAdapter: RouterStateAdapter? = null
    /**
     * Built and attached by createHistoryController, and it is the only target of
     * refreshHistoryTopUp. It is a separate instance from the history controller that setupPage
     * pushes into page 0's router.
     */
    private var historyController: FwaHistoryTopUpController? = null
    /**
     * Indexed by tab position in the mediator. An entry is null when the string map or its key is
     * missing.
     */
    private var tabTitles = arrayOf<String?>()

    /**
     * The keys match the transaction tags used in setupPage, and a value is true while that page
     * reports it is loading.
     */
    private val loadingStates = mutableMapOf(
        Pair("FWA_HISTORY", false),
        Pair("BILLS_FWA", false)
    )

    private var deepLink: String = ""
    private var deepLinkUri: String = ""
    /**
     * True only when both deepLink and deepLinkUri are non-blank, so a tab hint without a URI
     * never reaches the presenter.
     */
    private var hasPendingDeepLink: Boolean = false

    init {
        tabTitles = arrayOf(
            StringsManager.getInstance().stringMap?.get("Bills_FWA_Tab1_Title"),
            StringsManager.getInstance().stringMap?.get("Bills_FWA_Tab2_Title")
        )

        // Missing args or keys both give an empty string, so later checks only need isNotBlank or
        // equality.
        deepLink = args?.getString("deepLink", "") ?: ""
        deepLinkUri = args?.getString("deepLinkUri", "") ?: ""
        hasPendingDeepLink = deepLink.isNotBlank() && deepLinkUri.isNotBlank()
    }

    /**
     * Position 0 reloads the history and resizes the window for the keyboard, while position 1
     * pans it instead.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            when (tab?.position) {
                0 -> {
                    onHistoryTabSelected()
                    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }

                1 -> {
                    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
    }

    override fun createPresenter(args: Bundle?): FwaContainerContract.Presenter {
        // When args carry no "DATA" parcelable, a fresh model is created by reflection, and the
        // presenter gets this same model instance.
        model = args?.getParcelableCompat("DATA", FwaContainerUiModel::class.java)
            ?: FwaContainerUiModel::class.java.newInstance()
        return FwaContainerPresenter(this, model)
    }

    override fun bindView(view: View) {
        setupViewPager()
        createHistoryController()
        if (deepLink.isNotBlank()) {
            // Posted to the pager's queue so the deep link is handled after bindView has finished
            // setting up the pager and tabs.
            binding?.viewPager?.post { applyPendingDeepLink() }
        }
        presenter.loadData()

        binding?.apply {
            appBar.addOnOffsetChangedListener { _, i -> onAppBarOffsetChanged(this, appBar, i) }
            header.setSearchEventListener(this@FwaContainerController)
            header.setNotificationListener(this@FwaContainerController)
        }
    }

    /**
     * The presenter is called only when both values were present, but all three fields are cleared
     * either way. After that, any later page setup sees no deep link and the link cannot fire
     * twice.
     */
    private fun applyPendingDeepLink() {
        if (hasPendingDeepLink) {
            presenter?.handleDeepLink(deepLinkUri)
        }
        deepLink = ""
        deepLinkUri = ""
        hasPendingDeepLink = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerFwaContainerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // On exit the window goes back to ADJUST_RESIZE, so a PAN mode set by the bills tab does
        // not outlast this screen.
        if (!changeType.isEnter) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    private fun onAppBarOffsetChanged(binding: ControllerFwaContainerBinding, appBar: AppBarLayout, i: Int) {
        if (isTopController()) {
            // Passes the visible header height: with totalScrollRange 200 and offset -50 the
            // listener gets 150, and a fully collapsed bar gives 0. It runs only while this
            // controller is on top.
            pagerAdapter?.getRouter(binding.viewPager.currentItem)
                ?.backstack
                ?.lastOrNull()
                ?.controller
                ?.let { it as? HeaderOffsetChangedListener }
                ?.onHeaderOffsetChanged(appBar.totalScrollRange - abs(i))
        }
    }

    // Coming back to the history tab reloads its list, which a top-up may have changed.
    private fun onHistoryTabSelected() {
        (pagerAdapter?.getRouter(0)?.backstack?.lastOrNull()?.controller as? FwaHistoryTopUpController)?.presenter?.loadHistory()
    }

    fun createHistoryController() {
        historyController = FwaHistoryTopUpController.create()
        historyController?.attachTo(this)
    }

    private fun setupViewPager() {
        binding?.let { safeBinding ->
            pagerAdapter = object : RouterStateAdapter(this) {
                override fun configureRouter(router: Router, position: Int) {
                    // configureRouter can run again for a router that already has content, for
                    // example after a restore, and this check stops a second root from being
                    // pushed.
                    if (!router.hasRootController()) {
                        setupPage(router, position)
                    }
                }

                override fun getItemCount(): Int = 2
            }

            with(safeBinding.viewPager) {
                // With only two pages, a limit of 2 keeps both pages created while the other one
                // is shown.
                offscreenPageLimit = 2
                // Swiping is disabled, so pages change only through the tabs or selectBillsTab.
                isUserInputEnabled = false
                adapter = pagerAdapter
            }

            with(safeBinding.tabLayout) {
                tabMode = TabLayout.MODE_FIXED
                // The mediator needs the adapter set above before attach. It creates one tab per
                // page, titled by position from tabTitles.
                TabLayoutMediator(safeBinding.tabLayout, safeBinding.viewPager) { tab, position ->
                    tab.setCustomView(R.layout.tab_text_view)
                    tab.text = tabTitles[position]
                }.attach()
                // Changes made through the mediator, including selectBillsTab, also reach this
                // listener.
                addOnTabSelectedListener(tabSelectedListener)
            }
        }
    }

    private fun setupPage(router: Router, position: Int) {
        when (position) {
            0 -> {
                // The history page is told whether the deep link asked for RECHARGE.
                val uiModel = FwaHistoryTopUpUiModel("RECHARGE" == deepLink)
                router.pushController(
                    RouterTransaction.with(FwaHistoryTopUpController.create(uiModel))
                        .tag("FWA_HISTORY")
                )
            }

            1 -> {
                // The bills page gets the URI only for an INVOICES deep link with a non-blank URI,
                // and otherwise it is built with null args.
                val args = if ("INVOICES" == deepLink && deepLinkUri.isNotBlank()) {
                    Bundle().apply { putString("deepLinkUri", deepLinkUri) }
                } else {
                    null
                }

                router.pushController(
                    RouterTransaction.with(FwaBillsController(args)).tag("BILLS_FWA")
                )
            }
        }
    }

    override fun selectBillsTab() {
        // Selecting tab 1 moves the pager through the mediator and triggers the listener's
        // ADJUST_PAN branch.
        binding?.tabLayout?.getTabAt(1)?.select()
    }

    override fun refreshHistoryTopUp() {
        // Does nothing if createHistoryController has not run yet.
        historyController?.startTopUpCheck()
    }

    override fun setNotificationsAvailable(available: Boolean) {
        binding?.header?.setNotificationsAvailable(available)
    }

    // Keeps the loader visible while at least one page is still loading.
    fun setProgressVisible(show: Boolean, tag: String) {
        // The check is read before the update. If history is already loading and bills then
        // reports true, the loader is not shown a second time. If history reports false while
        // bills is still true, the loader stays.
        val isAnyControllerLoading = loadingStates.values.any { it }
        loadingStates[tag] = show
        if (show) {
            if (!isAnyControllerLoading)
                setLoadingVisible(true)
        } else {
            if (!loadingStates.values.any { it })
                setLoadingVisible(false)
        }
    }

    override fun setHeaderInfo(title: String, lineNumber: String) {
        binding?.header?.apply {
            setToolbarTitle(title)
            setLineNumber(lineNumber)
        }
    }
}
