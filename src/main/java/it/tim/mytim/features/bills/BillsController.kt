/*
 * Hosts the bills screen: a header over a two-tab pager that cannot be swiped, with a bills list
 * and a domiciliation page, each in its own child router. Arguments carry an optional BillsUiModel
 * and deep-link strings. bindView builds the pager, applies any deep link to pick a tab, then
 * starts the presenter. Selecting a tab switches the window's soft-input mode, and app-bar scroll
 * offsets are forwarded to the visible page when that page listens for them.
 */
package it.tim.mytim.features.bills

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
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import it.ixdevex.centodiciannove.R
import it.tim.mytim.common.header.BaseHeaderController
import it.tim.mytim.common.header.HeaderOffsetChangedListener
import it.tim.mytim.databinding.ControllerBillsBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isTopController
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationController
import it.tim.mytim.features.bills.section.mybills.MyBillsTabController
import it.tim.mytim.utils.StringsManager
import kotlin.math.abs

class BillsController(args: Bundle? = null) :
    BaseHeaderController<BillsContract.Presenter, BillsUiModel, ControllerBillsBinding>(args),
    BillsContract.View {

    /**
     * Created in setupViewPager. The tab listener and the app-bar listener use it to reach each
     * page's top controller, so both see null before bindView runs.
     */
    private var pagerAdapter: RouterStateAdapter? = null

    /**
     * Built once in bindView and reused as the root of page 1, so handleDeeplink and the tab
     * listener can reach that same instance.
     */
    private var domiciliationController: DomiciliationController? = null

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                // Position 0 hides the keyboard and resizes the window for input. Position 1 pans
                // instead and notifies the DomiciliationController at the top of page 1's
                // backstack, doing nothing if that page is not built yet.
                when (it.position) {
                    0 -> {
                        hideKeyboardAndClearFocus()
                        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    }
                    1 -> {
                        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                        // quando entro nella tab domicillazione...
                        (pagerAdapter?.getRouter(it.position)?.getBackstack()?.lastOrNull()?.controller as? DomiciliationController)
                            ?.onSessionReady()
                    }

                }
            }
        }
    }
    /**
     * Both default to an empty string. populatePage clears them after its first call, so only the
     * first page built receives deeplinkUri.
     */
    private var deepLink: String = ""
    private var deeplinkUri: String = ""

    init {
        deepLink = args?.getString("deepLink", "") ?: ""
        deeplinkUri = args?.getString("deepLinkUri", "") ?: ""
    }

    /**
     * Read once at construction and indexed by tab position in the mediator, so it needs one entry
     * for each of the two pages.
     */
    private var tabTitles = arrayOf(
        StringsManager.get("Bill_Tab1_title"),
        StringsManager.get("Bill_Tab2_title")
    )

    companion object {
        private val TAG = BillsController::class.java.simpleName
        // Blank deep-link values are not stored. init then reads them back as empty strings, and
        // bindView skips deep-link handling.
        fun newInstance(uiModel: BillsUiModel?, deepLink: String?, deeplinkUri: String?): BillsController {
            val bundle = Bundle().apply {
                uiModel?.let {
                    putParcelable("DATA", it)
                }
                deepLink?.let { if (it.isNotBlank()) this.putString("deepLink", it) }
                deeplinkUri?.let { if (it.isNotBlank()) this.putString("deepLinkUri", deeplinkUri) }
            }
            return BillsController(bundle)
        }
    }

    override fun createPresenter(args: Bundle?): BillsContract.Presenter {
        // With no DATA entry, the model is built through its no-argument constructor.
        uiModel = args?.getParcelableCompat("DATA", BillsUiModel::class.java)
            ?: BillsUiModel::class.java.newInstance()

        return BillsPresenter(this, uiModel as BillsUiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerBillsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun bindView(view: View) {
        // The null check keeps one DomiciliationController across repeated bindView calls.
        if(domiciliationController == null) domiciliationController = DomiciliationController(null)

        setupViewPager()
        // Runs after setupViewPager because it selects tabs and pager items that must already
        // exist.
        if(deepLink.isNotBlank()) {
            handleDeeplink(deepLink)
        }

        // start runs before loadBills, and both run on every bindView.
        presenter.start()
        presenter.loadBills()

        binding?.apply {
            appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (this@BillsController.isTopController()) {
                    val currentPage = pagerAdapter
                        ?.getRouter(viewPager.currentItem)?.getBackstack()
                        ?.lastOrNull()?.controller

                    if (currentPage is HeaderOffsetChangedListener) {
                        // Passes the header height still visible: with a scroll range of 200 and
                        // an offset of -50, the page gets 150.
                        currentPage.onHeaderOffsetChanged(appBarLayout.getTotalScrollRange() - abs(verticalOffset))
                    }
                }
            }
        }
    }

    /**
     * When changeType.isEnter is false, it restores ADJUST_RESIZE, undoing the ADJUST_PAN set by case 1.
     */
    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)

        if (!changeType.isEnter) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    private fun setupViewPager() {
        binding?.apply {
            pagerAdapter = object : RouterStateAdapter(this@BillsController) {
                override fun getItemCount(): Int = 2
                override fun configureRouter(router: Router, position: Int) {
                    // populatePage runs only when router.hasRootController() is false.
                    if (!router.hasRootController()) {
                        populatePage(router, position)
                    }
                }
            }

            with(viewPager) {
                // A limit of 2 with two pages keeps both pages alive while switching tabs.
                offscreenPageLimit = 2
                // Swiping is off, so only tab taps and setCurrentItem change the page.
                setUserInputEnabled(false)
                adapter = pagerAdapter
            }

            tabLayout.setTabMode(TabLayout.MODE_FIXED)

            // Each tab gets the custom text layout and takes its title from tabTitles by position.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.setCustomView(R.layout.tab_text_view)
                tab.setText(tabTitles[position])
            }.attach()

            tabLayout.addOnTabSelectedListener(tabSelectedListener)
        }
    }

    override fun setNotificationsAvailable(available: Boolean) {
        binding?.header?.setNotificationsAvailable(available)
    }

    override fun showHeader(title: String, lineNumber: String) {
        binding?.header?.let { header ->
            header.setToolbarTitle(title)
            header.setLineNumber(lineNumber)
            header.setSearchEventListener(this)
            header.setNotificationListener(this)
        }
    }

    fun populatePage(router: Router, position: Int) {
        val page = when (position) {
            0 -> RouterTransaction.with(MyBillsTabController.create(deeplinkUri = deeplinkUri)).tag("MYBILLS")
            // domiciliationController is set in bindView before the pager exists, so page 1
            // normally gets that instance. If it were null, the router would be left without a
            // root.
            1 -> if(domiciliationController != null) {
                RouterTransaction.with(domiciliationController!!).tag("DOMICILIATION")
            } else null
            else -> null
        }

        page?.let { router.setRoot(page) }

        // Cleared after building either page, so a page built later, or a rebuild, gets no
        // deep-link URI.
        deeplinkUri = ""
        deepLink = ""
    }

    private fun handleDeeplink(deeplink: String){
        // Splits on underscores and drops trailing empty parts, so "DOMICILIATION_x" gives
        // ["DOMICILIATION", "x"]. Only the first part picks the tab, and an unknown first part
        // does nothing.
        val params = deeplink.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (params.isNotEmpty()) {
            when(params[0]){
                "MYINVOICE" -> binding?.apply{
                    val tab = tabLayout.getTabAt(0)
                    tab?.select()
                    // Posting defers the page change to the view's message queue, after the work
                    // queued by the tab selection.
                    viewPager.post{
                        viewPager.setCurrentItem(0)
                    }
                }
                "DOMICILIATION" -> binding?.apply{
                    val tab = tabLayout.getTabAt(1)
                    tab?.select()
                    viewPager.post{
                        viewPager.setCurrentItem(1)
                    }
                    // Called directly here as well as from the tab listener, which reaches the
                    // controller only once it is at the top of page 1's backstack.
                    domiciliationController?.onSessionReady()
                }
            }
        }
    }
}
