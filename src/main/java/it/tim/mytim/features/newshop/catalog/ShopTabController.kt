/*
 * Shows a shop showcase as tabs, each page hosting its own child router with a ShopController, or
 * an error panel with a reload button when the presenter sends a placeholder. The presenter
 * delivers data through showShowcase, which caches it, builds a RouterStateAdapter and
 * TabLayoutMediator, and posts selectInitialTab so the deep link is handed back to the presenter
 * once tabs exist. Requests to focus an offer or category are stored in offerId and category and
 * reach the page's top controller either directly, when that page is already current, or through
 * the tab-selected listener after a tab switch. The status bar appearance follows the app bar
 * collapse state and is restored or reset as the controller enters or leaves.
 */
package it.tim.mytim.features.newshop.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.viewpager2.RouterStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.shop.EmptyShopTabUiModel
import it.tim.domain.models.shop.ShopCategoryUiModel
import it.tim.domain.models.shop.ShopPlaceHolderUiModel
import it.tim.domain.models.shop.ShopShowcaseDataUiModel
import it.tim.domain.models.shop.ShopShowcaseUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerShopTabBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isTopController
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.pushWithFade
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.newshop.ShopUiModel
import it.tim.mytim.features.newshop.ViewPagerStateListener
import kotlin.math.abs
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Takes an optional args Bundle whose "DATA" and "deepLinkUri" keys are filled by create.
 */
class ShopTabController(
    args: Bundle? = null,
) : MyTIMController<ShopTabContract.Presenter, ShopUiModel, ControllerShopTabBinding>(args),
    ShopTabContract.View,
    ShopController.ShopActionListener,
    KoinComponent {

    /**
     * Last showcase or placeholder received; bindView redisplays it instead of reloading when it
     * is present.
     */
    private var data: ShopShowcaseDataUiModel? = null
    private var pagerAdapter: RouterStateAdapter? = null
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Last status bar appearance chosen by onAppBarOffsetChanged, reapplied by onChangeEnded when
     * this controller enters again.
     */
    private var insetsVisible = false
    /**
     * Consumed once by selectInitialTab and then blanked.
     */
    private var deepLinkUri = ""
    /**
     * offerId and category form a pending focus request, delivered to a page's top controller and
     * then wiped by clear.
     */
    private var offerId = ""
    private var category: ShopCategoryUiModel? = null

    private lateinit var tabSelectedListener: TabLayout.OnTabSelectedListener

    init {
        // On selection the pending offerId and category go to the newly shown page and are
        // cleared, so they are delivered once; the page being left gets onTabsReset.
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.position?.let {
                    listenerAt(it)?.onOfferFocused(offerId, category)
                    clear()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.position?.let { listenerAt(it)?.onTabsReset() }
            }
        }
    }

    /**
     * Returns null when no adapter exists yet, the router at index has not been created, its
     * backstack is empty, or its top controller does not implement ViewPagerStateListener.
     */
    private fun listenerAt(index: Int): ViewPagerStateListener? {
        val adapter = pagerAdapter ?: return null
        val topController = adapter.getRouter(index)
            ?.backstack
            ?.lastOrNull()
            ?.controller

        return topController as? ViewPagerStateListener
    }

    init {
        // Runs after the first init block; a missing key or missing args both give an empty
        // string.
        deepLinkUri = args?.getString("deepLinkUri", "") ?: ""
    }

    private fun selectInitialTab(data: ShopShowcaseUiModel) {

        val binding = binding

        // indexOfFirst gives -1 when no tab is marked default, so it falls back to 0; with tabs A,
        // B(default), C the result is 1.
        var requestedTab = data
            .tabsList
            .indexOfFirst { it.default }

        if (requestedTab < 0)
            requestedTab = 0

        // Selecting the tab that is already selected is reported by TabLayout as a reselection,
        // which this listener ignores, so no onOfferFocused call comes from that case.
        binding?.tabLayout?.getTabAt(requestedTab)?.select()
        presenter?.handleShowcase(data, deepLinkUri)
        // Only without a deep link is the current page told it became visible here.
        if (deepLinkUri.isBlank()) {
            binding?.viewPager?.currentItem?.let { position -> listenerAt(position)?.onPageChanged() }
        }
        // Blanked so a later showShowcase, such as the cached redisplay in bindView, does not pass
        // the same deep link to the presenter again.
        deepLinkUri = ""
    }

    private fun onAppBarOffsetChanged(
        appBar: AppBarLayout,
        verticalOffset: Int,
    ) {
        // Skipped when another controller is on top so this one does not override that
        // controller's status bar.
        if (isTopController()) {
            try {
                activity?.window?.let { window ->
                    WindowInsetsControllerCompat(window, window.decorView).apply {
                        // Offsets run from 0 down to minus the scroll range; with a range of 200,
                        // only an offset of -200 (fully collapsed) selects light status bar icons.
                        if (abs(verticalOffset) == appBar.totalScrollRange) {
                            isAppearanceLightStatusBars = true
                            insetsVisible = true
                        } else {
                            isAppearanceLightStatusBars = false
                            insetsVisible = false
                        }

                    }
                }
            } catch (ex: Exception) {
                Timber.tag(TAG).e(ex)
            }
        }
    }

    private fun configureTab(data: ShopShowcaseDataUiModel, tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(R.layout.tab_text_view)
        // The cast holds because configureTab is only called from the mediator built in the
        // ShopShowcaseUiModel branch.
        tab.text = (data as ShopShowcaseUiModel).tabsList[position].title
    }

    /**
     * Runs after layout so tab views are measured; each tab counts its width plus 16dp. With
     * density 2 and four tabs of 150px, the total is 4 × (150 + 32) = 728, which fits a 1080px bar
     * and switches to fixed fill mode; otherwise the bar stays scrollable.
     */
    private fun updateTabMode(binding: ControllerShopTabBinding) {

        val displayMetrics = binding.tabLayout.resources.displayMetrics
        val density = displayMetrics.density

        var totalTabWidth = 0

        for (i in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            val view = tab?.view
            val tabWidth = view?.measuredWidth ?: 0
            val padding = (16 * density).toInt()
            totalTabWidth += (tabWidth + padding)
        }

        if (totalTabWidth <= binding.tabLayout.width) {
            binding.tabLayout.tabMode = TabLayout.MODE_FIXED
            binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        } else {
            binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }
    }

    private fun clear() {
        offerId = ""
        category = null
    }

    /**
     * The tag is the page position as a string; positions outside tabsList are logged and leave
     * the router empty.
     */
    private fun openTab(router: Router, position: Int, data: ShopShowcaseUiModel) {
        if (position >= 0 && position < data.tabsList.size) {
            val controller = ShopController.create(
                data.tabsList[position],
                this,
            )
            router.pushWithFade(controller, tag = "$position")
        } else {
            Timber.tag(TAG).e("Index out of range: $position of ${data.tabsList.size}")
        }
    }

    override fun showShowcase(data: ShopShowcaseDataUiModel) {
        // Stored before any view work so bindView can redisplay it even when binding is null now.
        this.data = data
        when (data) {
            is ShopPlaceHolderUiModel -> {
                setLoadingVisible(false)
                binding?.let {

                    it.tabLayoutGroup.visibility = View.GONE
                    it.viewPager.visibility = View.GONE

                    with(it.shopError) {
                        root.visibility = View.VISIBLE

                        data.icon.let { iconRes ->
                            if (-1 == iconRes) {
                                icon.visibility = View.GONE
                            } else {
                                icon.visibility = View.VISIBLE
                                icon.setImageResource(iconRes)
                            }
                        }

                        title.visibility = View.GONE

                        message.visibility = if (data.message.isBlank()) View.GONE else View.VISIBLE
                        message.text = data.message

                        reloadButton.run {
                            // A blank label hides the button; its click calls loadData, which can
                            // deliver a new showcase through this method.
                            visibility = if (data.buttonLabel.isBlank()) View.GONE else View.VISIBLE
                            text = data.buttonLabel
                            setDebouncedOnClickListener {
                                presenter?.loadData()
                            }
                        }
                    }
                }
            }

            is ShopShowcaseUiModel -> {
                binding?.let { binding ->

                    binding.shopError.root.visibility = View.GONE
                    // The tab bar is hidden only when the list holds exactly one tab and that tab
                    // is an EmptyShopTabUiModel.
                    binding.tabLayoutGroup.visibility =
                        if (data.tabsList.size == 1 && data.tabsList.singleOrNull() is EmptyShopTabUiModel)
                            View.GONE
                        else
                            View.VISIBLE
                    binding.viewPager.visibility = View.VISIBLE

                    // A new adapter is built on each call; configureRouter pushes a ShopController
                    // only into routers without a root, so routers that already have one keep
                    // their stack.
                    pagerAdapter = object : RouterStateAdapter(this@ShopTabController) {
                        override fun getItemCount(): Int {
                            return data.tabsList.size
                        }

                        override fun configureRouter(router: Router, position: Int) {
                            if (!router.hasRootController()) {
                                openTab(router, position, data)
                            }
                        }
                    }

                    binding.viewPager.apply {
                        // Swiping is disabled, so pages change only through tab selection driven
                        // by the mediator.
                        offscreenPageLimit = 3
                        isUserInputEnabled = false
                        adapter = pagerAdapter
                    }

                    // The previous mediator is detached first so two mediators never drive the
                    // same TabLayout.
                    tabMediator?.detach()
                    tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                        configureTab(data, tab, position)
                    }.also { it.attach() }

                    // With more than three tabs the bar starts scrollable, and the posted
                    // updateTabMode may switch it to fixed once widths are known.
                    if (data.tabsList.size > 3) {
                        binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                        binding.tabLayout.tabGravity = TabLayout.GRAVITY_START
                        binding.tabLayout.post { updateTabMode(binding) }
                    } else {
                        binding.tabLayout.tabMode = TabLayout.MODE_FIXED
                        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
                    }

                    // Check for duplications
                    binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
                    binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)

                    // Posted so the new adapter and mediator have created the tabs before one is
                    // selected.
                    binding.viewPager.post { selectInitialTab(data) }
                }
            }
        }
    }

    override fun showPopupOnAncestors(uiModel: PopupDialogUiModel) {
        pushToAncestorsOrSelf(PopupDialogController.create(uiModel), "POPUP_DIALOG", false)
    }

    override fun createPresenter(args: Bundle?): ShopTabContract.Presenter {
        // Without a "DATA" parcelable a default model is built by reflection, which needs a public
        // no-argument constructor or throws.
        uiModel = args?.getParcelableCompat("DATA", ShopUiModel::class.java)
            ?: ShopUiModel::class.java.newInstance()

        return ShopTabPresenter(
            view = this,
            model = uiModel as ShopUiModel,
        )
    }

    /**
     * When the target page is already current, selecting its tab would not fire onTabSelected, so
     * the category is delivered here; otherwise the listener delivers it after scrollToTab.
     */
    override fun showCategoryTab(category: ShopCategoryUiModel, tabIndex: Int) {
        this.category = category
        if (tabIndex == binding?.viewPager?.currentItem) {
            listenerAt(tabIndex)?.onOfferFocused(offerId, category)
            clear()
            return
        }

        scrollToTab(tabIndex)
    }

    override fun scrollToTab(index: Int) {
        // With no binding tabCounter is 0, so no index passes the range check and nothing is
        // selected.
        val tabCounter = binding?.tabLayout?.tabCount ?: 0
        try {
            if (index != binding?.tabLayout?.tabCount) {
                if (index >= 0 && index < tabCounter) {
                    binding?.tabLayout?.getTabAt(index)?.select()
                }
            }
        } catch (ex: Exception) {
            Timber.tag(TAG).e("Index out of range: $index of $tabCounter")
        }
    }

    /**
     * An index below 0 or at or past the page count falls back to the current page; with three
     * pages, index 5 notifies page currentItem.
     */
    override fun activateTab(index: Int) {
        binding?.viewPager?.let { viewPager ->
            val safeIndex = when {
                index < 0 -> viewPager.currentItem
                index >= (viewPager.adapter?.itemCount ?: 0) -> viewPager.currentItem
                else -> index
            }
            listenerAt(safeIndex)?.onPageChanged()
        }
    }

    override fun setTitle(title: String) {
        binding?.shopToolbar?.setTitle(title)
    }

    override fun onActionRequested() {
        presenter?.loadData()
    }

    /**
     * Mirrors showCategoryTab but stores offerId; any category set earlier travels with it and
     * both are cleared on delivery.
     */
    override fun highlightOffer(offerId: String, tabIndex: Int) {
        this.offerId = offerId
        if (tabIndex == binding?.viewPager?.currentItem) {
            listenerAt(tabIndex)?.onOfferFocused(offerId, category)
            clear()
            return
        }

        scrollToTab(tabIndex)
    }

    override fun bindView(view: View) {
        // A cached showcase is shown again without initialize or loadData. loadLineTitle runs in both
        // cases.
        presenter?.apply {
            // Load only if there is no cache
            data
                ?.let { showShowcase(it) }
                ?: run {
                    initialize()
                    loadData()
                }

            loadLineTitle()
        }

        binding?.apply {
            // A new view gets a new app bar, so the listener is added once per bound view.
            appBar.addOnOffsetChangedListener { appBar, verticalOffset ->
                onAppBarOffsetChanged(appBar, verticalOffset)
            }
            shopToolbar.apply {

                // The accessibility manager is resolved through Koin; a null raw string falls back
                // to the app's own close description.
                val am by inject<AccessibilityManager>()
                val closeButtonContentDescription = am.getRawString("close_button")

                setNavigationContentDescription(
                    closeButtonContentDescription ?: shopToolbar.context.getString(
                        R.string.dialog_close_description,
                    ),
                )

                setNavigationOnClickListener {
                    router?.popController(this@ShopTabController)
                }
            }
        }
    }

    override fun onChangeEnded(
        changeHandler: ControllerChangeHandler,
        changeType: ControllerChangeType,
    ) {
        // Entering restores the appearance last computed from the app bar; any other change sets
        // dark status bar icons.
        if (changeType.isEnter) {
            try {
                activity?.window?.let { window ->
                    WindowInsetsControllerCompat(window, window.decorView)
                        .isAppearanceLightStatusBars = insetsVisible
                }
            } catch (ex: Exception) {
                Timber.tag(TAG).e(ex)
            }
        } else {
            try {
                activity?.window?.let { window ->
                    WindowInsetsControllerCompat(window, window.decorView)
                        .isAppearanceLightStatusBars = false
                }
            } catch (ex: Exception) {
                Timber.tag(TAG).e(ex)
            }
        }
    }

    override fun afterBindView() {
        // Insets are applied to container as padding for the two inset type selections given
        // below.
        binding?.container?.let {
            binding?.container?.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?,
    ): View {

        return ControllerShopTabBinding
            .inflate(inflater, container, false)
            .apply {
                // The binding is stored so the nullable binding accessors used throughout refer to
                // this view.
                binding = this
            }.root
    }

    companion object {

        /**
         * Only a non-null model and a non-blank deep link are written, under the same keys read in
         * init and createPresenter.
         */
        fun create(
            model: ShopUiModel? = null,
            deeplinkUri: String? = null,
        ) = ShopTabController(
            Bundle().apply {
                model?.let { putParcelable("DATA", it) }
                if (deeplinkUri != null && deeplinkUri.isNotBlank())
                    putString("deepLinkUri", deeplinkUri)
            },
        )

        /**
         * Log tag used by every Timber call in this controller.
         */
        private val TAG = ShopTabController::class.java.simpleName
    }
}
