/*
 * Hosts a two-tab top-up screen built with Conductor, with one child router per ViewPager2 page:
 * tab 0 holds the single top-up flow and tab 1 the automatic top-up flow. The presenter is built
 * from deep-link or bundle arguments and calls loadData once the session is ready or the
 * controller enters. It calls back into showContent, which builds the adapter, the tab mediator
 * and the tab listener. Navigation helpers push follow-up screens either on the parent
 * HomeController or on this controller's router. The page routers are reached through
 * routerAdapter and child tags to forward data, relay header scroll offsets and refresh pages on
 * tab changes.
 */
package it.tim.mytim.features.topupsim

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.viewpager2.RouterStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.topup.TrialDataUiModel
import it.tim.mytim.common.header.HeaderOffsetChangedListener
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.core.NoAngieFabController
import it.tim.mytim.databinding.ControllerTopUpSimBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isTopController
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.showDialog
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.newshop.catalog.ShopTabController
import it.tim.mytim.features.sca_payment_flow.SCAOperationCallback
import it.tim.mytim.features.topupsim.sections.addnewnumber.TopUpSimAddNewNumberForLandlineSelectedController
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodController
import it.tim.mytim.features.topupsim.sections.auto.TopupAutoMainCointainerController
import it.tim.mytim.features.topupsim.sections.auto.TopupAutoMainCointainerUiModel
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberController
import it.tim.mytim.features.topupsim.sections.recapPayment.RecapPaymentController
import it.tim.mytim.features.topupsim.sections.ricaricard.TopUpSimRicaricardController
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleController
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouController
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListController
import it.tim.mytim.utils.StringsManager
import it.ixdevex.centodiciannove.R
import kotlin.math.abs
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TopUpSimController(args: Bundle? = null) :
    MyTIMController<TopUpSimContract.Presenter, TopUpSimUiModel, ControllerTopUpSimBinding>(args),
    TopUpSimContract.View,
    NoAngieFabController,
    ControllerChangeHandler.ControllerChangeListener,
    KoinComponent {
    companion object {
        val TAG: String = ShopTabController::class.java.simpleName
    }

    private var routerAdapter: RouterStateAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Exactly two titles, matching getItemCount, so configureTab can index them by page position 0
     * or 1.
     */
    private val tabTitles: MutableList<String>

    init {
        // The titles are read once at construction. A missing string map or key gives an empty tab
        // title, not a failure.
        val titleSingle = StringsManager.getInstance().getStringMap()?.get("TopUpSingle_title") ?: ""
        val titleAuto = StringsManager.getInstance().getStringMap()?.get("TopUpAuto_title") ?: ""
        tabTitles = mutableListOf(titleSingle, titleAuto)
    }

    override fun createPresenter(args: Bundle?): TopUpSimContract.Presenter {
        // A "deepLink" key wins over a "DATA" parcelable. Without either, the model comes from a
        // reflective no-argument constructor, which throws if the class has none.
        return when {
            args?.containsKey("deepLink") == true -> {
                uiModel = parseDeepLink(args)
                TopUpSimPresenter(this, uiModel)
            }
            else -> {
                uiModel = args?.getParcelableCompat(
                    "DATA",
                    TopUpSimUiModel::class.java
                ) ?: TopUpSimUiModel::class.java.newInstance()
                TopUpSimPresenter(this, uiModel)
            }
        }
    }

    private fun parseDeepLink(args: Bundle): TopUpSimUiModel {
        // "SINGLE" carries the optional amount into tab 0. Any other value, including a missing
        // one, takes the else branch with 0 as the constructor argument.
        return when (args.getString("deepLink")) {
            "SINGLE" -> {
                val amount = getAmountFromDeeplinkUri(args)
                TopUpSimUiModel(selectedValue = amount, tabSelected = 0)
            }
            "AUTOMATIC" -> {
                TopUpSimUiModel(1)
            }
            else -> {
                TopUpSimUiModel(0)
            }
        }
    }

    /**
     * Returns optional amount parsed from a "deepLinkUri" key and its "importo" query.
     */
    private fun getAmountFromDeeplinkUri(args: Bundle) =
        (if (args.containsKey("deepLinkUri")) {
            // For example "…?importo=10" yields "10". A missing "deepLinkUri" or a missing
            // parameter both collapse to "".
            val amountKey = "importo"
            Uri.parse(args.getString("deepLinkUri")).getQueryParameter(amountKey)
        } else null) ?: ""

    override fun onSessionReady() {
        // Together with onChangeEnded this gives two triggers for loadData, so data can be
        // requested more than once per appearance.
        presenter?.loadData()
    }

    override fun onChangeStarted(
        to: Controller?,
        from: Controller?,
        isPush: Boolean,
        container: ViewGroup,
        handler: ControllerChangeHandler
    ) {
        //NO-OP
    }

    override fun onChangeCompleted(
        to: Controller?,
        from: Controller?,
        isPush: Boolean,
        container: ViewGroup,
        handler: ControllerChangeHandler
    ) {
        // Only the topmost child stays reachable to accessibility services. With three children,
        // indices 0 and 1 hide their subtrees and index 2 stays AUTO. This keeps screen readers
        // off screens covered by a pushed controller.
        val lastPosition = container.childCount - 1
        container.children.forEachIndexed { index, view ->
            view.importantForAccessibility =
                if (index == lastPosition)
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                else
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        val binding = ControllerTopUpSimBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun bindView(view: View) {
        binding?.apply {
            // The value passed on is the header height still visible. For example,
            // totalScrollRange 200 and verticalOffset -50 give 150.
            appBar.addOnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
                val handler = when {
                    // Offsets are relayed only while this controller is on top. They go only to
                    // the root controller of the current page's router, and only if it implements
                    // HeaderOffsetChangedListener.
                    isTopController() ->
                        routerAdapter?.getRouter(viewPager.currentItem)
                            ?.backstack?.firstOrNull()
                            ?.controller as? HeaderOffsetChangedListener
                    else -> null
                }

                handler?.onHeaderOffsetChanged(appBarLayout.totalScrollRange - abs(verticalOffset))
            }

            // Resolved lazily through Koin. The navigation description falls back to the bundled
            // string resource when the manager has no value.
            val accessibilityManager: AccessibilityManager by inject()
            topUpToolbar.apply {
                navigationContentDescription = accessibilityManager.getRawString("toolbar_logo")
                    ?: context.getString(R.string.toolbar_logo)
                title = StringsManager.getInstance().getStringMap()?.get("TopUp_title")
            }
        }

        // Registered here and removed in onDestroyView, so it is active only while a view exists.
        router?.addChangeListener(this)

        // The loader stays on until the presenter's results reach the screen.
        setLoadingVisible(true)
    }

    override fun onDestroyView(view: View) {
        router?.removeChangeListener(this)
        // The mediator holds references to the tab layout and pager of this view. Detaching it
        // before super keeps the next view from getting a second, stale mediator.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        super.onDestroyView(view)
    }

    override fun showLandLineState() {
        // The tab bar is shown only for landlines. Mobile lines hide it, which leaves the user on
        // whichever page is selected.
        binding?.tabLayout?.visibility = View.VISIBLE
        binding?.tabLayout?.isEnabled = true
    }

    override fun showMobileState() {
        binding?.tabLayout?.visibility = View.GONE
        binding?.tabLayout?.isEnabled = false
    }

    override fun showContent() {
        (this.parentController as? HomeController)?.selectDashboardItem()
    }

    // region Tabs view
    fun setupTabs(
        simSingleUiModel: TopUpSimSingleUiModel,
        topupAutoMainCointainerUiModel: TopupAutoMainCointainerUiModel,
        selectedTab: Int
    ) {
        // Returns quietly if the view is gone. The adapter is created anew on every call.
        val binding = binding ?: return
        binding.viewPager.visibility = View.VISIBLE
        routerAdapter = object : RouterStateAdapter(this@TopUpSimController) {
            override fun configureRouter(router: Router, position: Int) {
                // Routers restored with a backstack keep it. Only an empty router gets a root, so
                // repeated setup does not reset a flow in progress.
                if (!router.hasRootController()) {
                    val controller: RouterTransaction = when (position) {
                        0 -> {
                            // The "TOPUPSIMSINGLE" tag is what forwardBillingId and
                            // forwardToSingle look up later.
                            RouterTransaction.with(
                                TopUpSimSingleController(simSingleUiModel.toBundle()).targetController(
                                    this@TopUpSimController
                                )
                            ).tag("TOPUPSIMSINGLE")
                        }
                        else -> {
                            RouterTransaction.with(
                                TopupAutoMainCointainerController(topupAutoMainCointainerUiModel.toBundle()).targetController(
                                    this@TopUpSimController
                                )
                            ).tag("TOPUPSIMFIRSTSTEP")
                        }
                    }
                    router.setRoot(controller)
                }
            }

            override fun getItemCount(): Int {
                return 2
            }
        }

        binding.viewPager.run {
            // Both pages stay attached, so each router and its stack survive while hidden. Swiping
            // is disabled, so pages change only through the tab bar.
            this.offscreenPageLimit = 2
            this.isUserInputEnabled = false
            this.adapter = routerAdapter
        }

        binding.tabLayout.tabMode = TabLayout.MODE_FIXED
        // Detaching first prevents two mediators from driving the same TabLayout when setupTabs
        // runs again.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.apply { attach() }
        // Removing before adding keeps the listener registered once across repeated setups.
        binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)

        // Posted so the selection happens after the pager has laid out with the new adapter. The
        // index comes from uiModel.tabSelected, defaulting to 0.
        binding.viewPager.post {
            val currentTab = uiModel?.tabSelected ?: 0
            this.binding?.tabLayout?.getTabAt(currentTab)?.select()
        }
    }

    fun forwardBillingId(billingId: String?) {
        // Has no effect if tab 0's router or the tagged controller does not exist yet.
        routerAdapter?.getRouter(0)
            ?.getControllerWithTag("TOPUPSIMSINGLE")
            ?.let { controller ->
                (controller as? TopUpSimSingleController)?.selectBilling(
                    billingId
                )
            }
    }

    fun forwardToSingle(args: Bundle) {
        routerAdapter?.getRouter(0)
            ?.getControllerWithTag("TOPUPSIMSINGLE")
            ?.let { controller ->
                (controller as? TopUpSimSingleController)?.forwardUiModel(args)
            }
    }

    override fun onChangeEnded(
        changeHandler: ControllerChangeHandler,
        changeType: ControllerChangeType
    ) {
        super.onChangeEnded(changeHandler, changeType)
        when {
            // Every entering change, push or pop, reloads data through the presenter.
            changeType.isEnter ->
                presenter?.loadData()
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // The custom view must be set before the text so that the text is applied to this layout.
        tab.setCustomView(R.layout.tab_text_view)
        tab.text = tabTitles[position]
    }

    /**
     * Navigation methods
     */

    override fun handleBack(): Boolean {
        // Returning false lets the back event go on to other handlers instead of being consumed
        // here.
        return false
    }

    /**
     * Pushed on the parent HomeController when one is present. With any other parent the call does
     * nothing.
     */
    fun openAddNewNumberForLandline(bundle: Bundle?) {
        (this.parentController as? HomeController)?.pushHorizontalController(
            TopUpSimAddNewNumberForLandlineSelectedController(bundle).targetController(this)
        )
    }

    fun openChooseNumber(bundle: Bundle?) {
        (this.parentController as? HomeController)?.pushHorizontalController(
            TopUpSimChooseNumberController(bundle).targetController(this)
        )
    }

    fun openRicaricard(bundle: Bundle) {
        (this.parentController as? HomeController)?.pushHorizontalController(
            TopUpSimRicaricardController(bundle).targetController(this)
        )
    }

    fun openAddPaymentMethod(
        args: Bundle,
        operationCallback: SCAOperationCallback?
    ) {
        // Unlike the HomeController helpers, this goes on this controller's own router, with this
        // controller as target for results.
        val controller = AddPaymentMethodController(args, operationCallback).targetController(this)
        pushController(controller)
    }

    fun openUserPaymentList(
        args: Bundle,
        targetController: BaseController<*, *>?,
        operationCallback: SCAOperationCallback?
    ) {
        val controller = UserPaymentListController(args, operationCallback).targetController(this)
        pushController(controller)
    }

    fun showRecapPayment(trialLineUIModel: TrialDataUiModel) {
        // Tracking happens before navigation. The recap controller is pushed with a fixed tag.
        presenter.trackDetailsClick()
        val controller = RecapPaymentController.newInstance(trialLineUIModel).targetController(this)
        pushController(controller, "RECAP_PAYMENT_CONTROLLER")
    }

    override fun showContent(
        topUpSimSingleUiModel: TopUpSimSingleUiModel?,
        autoUiModel: TopupAutoMainCointainerUiModel?,
        tabSelected: Int?
    ) {
        // All three values must be non-null; any null throws a NullPointerException here instead
        // of building the tabs.
        setupTabs(topUpSimSingleUiModel!!, autoUiModel!!, tabSelected!!)
    }

    fun showTermsAndConditions(bundle: Bundle) {
        showDialog(TermsAndConditionDialogController(bundle))
    }

    fun showThankYou(bundle: Bundle) {
        (this.parentController as? HomeController)?.pushHorizontalRemovingViewController(ThankYouController(bundle).targetController(this), true)
    }

    override fun onBeforeLogin() {
        // Tab 1 is consulted only when tab 0's router lookup gives null. An existing tab 0 router
        // with an empty backstack yields no controller and no fallback.
        val controller = (routerAdapter
            ?.getRouter(0)?.backstack
            ?: routerAdapter
                ?.getRouter(1)?.backstack)
            ?.lastOrNull()
            ?.controller as? BaseController<*, *>

        controller?.onBeforeLogin()
    }

    fun onNoOp() {
        //NO-OP
    }

    private val tabSelectedListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { it ->
                    val item = it.position
                    // Each selection resets the page's root controller and makes the topmost
                    // controller on that page refresh as if its session had just become ready.
                    val backStack = routerAdapter?.getRouter(item)?.backstack
                    //notify first controller
                    (backStack?.firstOrNull()?.controller as? ViewPagerStateListener)?.onPageReset()

                    //force refresh on last controller
                    (backStack?.lastOrNull()?.controller as? BaseController<*, *>)?.onSessionReady()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                //NO-OP
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val item = it.position
                    // A reselect only tells the root controller that its page is selected again;
                    // it does not refresh the top controller.
                    val backStack = routerAdapter?.getRouter(item)?.backstack
                    //notify first controller

                    (backStack?.firstOrNull()?.controller as? ViewPagerStateListener)?.onPageSelected()
                }
            }
        }
}
