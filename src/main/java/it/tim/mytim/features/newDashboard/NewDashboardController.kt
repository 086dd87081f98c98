package it.tim.mytim.features.newDashboard

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.tbruyelle.rxpermissions2.RxPermissions
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.banner.OverlayBannerUiModel
import it.tim.domain.models.dashboard.ConsentsDialogUiModel
import it.tim.domain.models.dashboard.ErrorUiModel
import it.tim.domain.models.dashboard.LineInformationUiModel
import it.tim.domain.models.dashboard.MobileLineInformationUiModel
import it.tim.domain.models.dashboard.QuickActionUiModel
import it.tim.domain.models.dashboard.QuickActionsUiModel
import it.tim.domain.models.dashboard.Story
import it.tim.domain.models.dashboard.StoryUiModel
import it.tim.domain.models.notifications.NotificationUIModel
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.mytim.common.adapters.decorators.LinearItemSpacingDecorator
import it.tim.mytim.core.WebViewUiModel
import it.tim.mytim.databinding.NewDashboardControllerBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.completeDeeplink
import it.tim.mytim.extensions.isIgnoringBatteryOptimizations
import it.tim.mytim.extensions.openAppSettings
import it.tim.mytim.extensions.openDeeplink
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.banner.BannerController
import it.tim.mytim.features.banner.BannerUiModel
import it.tim.mytim.features.common.dialog.AppUpdateDialogController
import it.tim.mytim.features.common.dialog.NotificationDialogController
import it.tim.mytim.features.common.dialog.FeedbackStore.FeedbackStoreDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.common.models.AppControllerDialogUiModel
import it.tim.mytim.features.dashboard.DashboardUiModel
import it.tim.mytim.features.dashboard.sections.consent_dialog.ConsentDialogController
import it.tim.mytim.features.newDashboard.adapters.QuickActionsAdapter
import it.tim.mytim.features.newDashboard.stories.StoriesPagerController
import it.tim.mytim.features.newshop.adapters.HorizontalOffersAdapter
import it.tim.mytim.features.newshop.adapters.OffersAdapter
import it.tim.mytim.features.newshop.layoutManagers.PreloadedLinearLayoutManager
import it.tim.mytim.features.newshop.common.BaseCardManagementController
import it.tim.mytim.features.webview.GenericWebViewController
import it.tim.mytim.shared.view.BannerView
import it.tim.mytim.shared.view.BundleInfoView
import it.tim.mytim.shared.view.MyTimHeaderView
import it.tim.mytim.shared.view.StoriesCarouselView
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

/**
 * Dashboard of the selected line (written from NewDashboardContract, its presenter's calls and
 * the new_dashboard_controller binding): header with line switcher, search and notifications,
 * bundle and payment card, quick actions, story carousels, offers, energy card and overlay banner.
 */
class NewDashboardController @JvmOverloads constructor(args: Bundle? = null) :
    BaseCardManagementController<NewDashboardContract.Presenter, DashboardUiModel, NewDashboardControllerBinding>(args),
    NewDashboardContract.View,
    QuickActionsAdapter.ItemClickListener,
    StoriesCarouselView.StoryItemClickListener,
    BundleInfoView.BundleInfoListener,
    BannerView.BannerActionsListener,
    MyTimHeaderView.NotificationListener,
    MyTimHeaderView.ChangeLineListener,
    AppUpdateDialogController.ActionListener,
    NotificationDialogController.NotificationDialogCallback {

    private var quickActionsAdapter: QuickActionsAdapter? = null
    private var offersAdapter: OffersAdapter? = null

    override fun createPresenter(args: Bundle?): NewDashboardContract.Presenter {
        // Without a stored model a default one is built, as the other tabs do.
        model = args?.getParcelableCompat("DATA", DashboardUiModel::class.java) ?: DashboardUiModel()
        return NewDashboardPresenter(this, model)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val viewBinding = NewDashboardControllerBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    public override fun bindView(view: View) {
        quickActionsAdapter = QuickActionsAdapter(this)
        offersAdapter = HorizontalOffersAdapter(this)
        binding?.apply {
            quickActionsList.apply {
                addItemDecoration(
                    LinearItemSpacingDecorator(
                        context.resources.getDimension(R.dimen.quick_action_item_padding).toInt(),
                        context.resources.getDimension(R.dimen.quick_action_item_first_last_padding).toInt()
                    )
                )
                adapter = quickActionsAdapter
            }
            // the offers carousel: horizontal cards, each leaving the next one peeking in
            offers.apply {
                layoutManager = PreloadedLinearLayoutManager(context, RecyclerView.HORIZONTAL, false, this)
                adapter = offersAdapter
            }
            storiesList.setStoryClickedListener(this@NewDashboardController)
            lineInfo.setBundleInfoListener(this@NewDashboardController)
            bannerContainer.setBannerActionsListener(this@NewDashboardController)
            header.setNotificationListener(this@NewDashboardController)
            header.setChangeLineListener(this@NewDashboardController)
            header.setSearchEventListener(object : MyTimHeaderView.SearchEventListener {
                override fun onSearchEvent(transitionName: String?) {
                    homeController?.openAppSearch(transitionName)
                }
            })
            timEnergyInfo.goToEnergy.setOnClickListener { presenter?.onStopRequested() }
            offersCtaContainer.setOnClickListener {
                presenter?.onButtonClicked("dashboard_${offersCtaLabel.text.toString().lowercase()}")
                goToSection(SHOP_SECTION)
            }
            offersTitle.text = StringsManager.getInstance().stringMap?.get("Dashboard_Offers_Title") ?: ""
        }
        presenter?.onViewReady()
        presenter?.onTrackingRequested()
        presenter?.onResumeRequested()
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter?.onStart()
    }

    // region NewDashboardContract.View

    override fun showLoading() {
        // the dialog tells its closing to backCallback
        pushToAncestorsOrSelf(FeedbackStoreDialogController().apply {
            backCallback = object : BannerController.BannerListener {
                override fun onBack() {}
                override fun onClose() {}
            }
        }, "FEEDBACK_STORE_DIALOG", false)
    }

    override fun setEnergyVisible(showEnergy: Boolean) {
        binding?.timEnergyInfo?.apply {
            root.isVisible = showEnergy
            if (showEnergy) {
                val strings = StringsManager.getInstance().stringMap
                timEnergyTitle.text = strings?.get("Business_Simulation_headerManage")
                tvTitle.text = strings?.get("Business_Simulation_title")
                tvSubTitle.text = strings?.get("Business_Simulation_subtitle")
                tvDescription.text = strings?.get("Business_Simulation_description")
            }
        }
    }

    override fun setOffersVisible(show: Boolean) {
        // Shows the loading placeholders of the offers while they are requested.
        binding?.apply {
            offersContainer.isVisible = true
            offersListShimmer.root.isVisible = show
            offers.isVisible = !show
        }
    }

    override fun showLineInformation(lineInformation: LineInformationUiModel) {
        binding?.lineInfo?.setData(lineInformation)
    }

    override fun showQuickActions(action: QuickActionsUiModel) {
        binding?.apply {
            quickActions.isVisible = action.actions.isNotEmpty()
            quickActionsTitle.text = action.title
        }
        quickActionsAdapter?.submitList(action.actions)
    }

    override fun showStoryModules(modules: List<StoryUiModel>) {
        binding?.additionalStoriesContainer?.apply {
            removeAllViews()
            modules.filter { it.stories.isNotEmpty() }.forEach { module ->
                addView(StoriesCarouselView(context).apply {
                    setData(module)
                    setStoryClickedListener(this@NewDashboardController)
                })
            }
            isVisible = childCount > 0
        }
    }

    override fun showStory(story: Story, carousel: StoryUiModel) {
        presenter?.onStoryVisibilityChanged(true)
        val pager = StoriesPagerController.newInstance(carousel, story.id ?: "")
        pager.addLifecycleListener(object : Controller.LifecycleListener() {
            override fun postDestroy(controller: Controller) {
                presenter?.onStoryVisibilityChanged(false)
            }
        })
        pushToAncestorsOrSelf(pager, "STORIES", false)
    }

    override fun showConsentsDialog(uiModel: ConsentsDialogUiModel) {
        pushToAncestorsOrSelf(
            ConsentDialogController(uiModel.toBundle()),
            "CONSENT_DIALOG",
            false
        )
    }

    override fun showNotificationDialog(dialogModel: NotificationUIModel) {
        pushToAncestorsOrSelf(NotificationDialogController.create(dialogModel, this), "NOTIFICATION_DIALOG", false)
    }

    override fun showAppControllerDialog(uiModel: AppControllerDialogUiModel) {
        pushToAncestorsOrSelf(AppUpdateDialogController.create(uiModel, this), "MONITORING_PERMISSION_DIALOG", false)
    }

    override fun showPopupDialog(uiModel: PopupDialogUiModel) {
        pushToAncestorsOrSelf(PopupDialogController.create(uiModel), "POPUP_DIALOG", false)
    }

    override fun showOverlayBanner(banner: OverlayBannerUiModel) {
        binding?.bannerContainer?.apply {
            setData(banner)
            visibility = View.VISIBLE
        }
        presenter?.onBannerActionClicked("bannerImpression", banner)
    }

    override fun showCarousel(carousel: StoryUiModel) {
        binding?.storiesList?.apply {
            isVisible = carousel.stories.isNotEmpty()
            setData(carousel)
        }
    }

    override fun showOffers(offersList: List<ShopCardUiModel>) {
        binding?.apply {
            offersContainer.isVisible = offersList.isNotEmpty()
            offersListShimmer.root.isVisible = false
            offers.isVisible = offersList.isNotEmpty()
        }
        offersAdapter?.submitList(offersList)
    }

    override fun showOverlayBannerDetails(banner: OverlayBannerUiModel) {
        pushToAncestorsOrSelf(
            BannerController(BannerUiModel(bannerId = banner.id, bannerType = banner.type).toBundle(), object : BannerController.BannerListener {
                // going back from the banner ends the banner step as a banner not shown does; its CTA leads elsewhere
                override fun onBack() { presenter?.onStop() }
                override fun onClose() {}
            }),
            "BANNER",
            false
        )
    }

    override fun goToSection(section: String, deeplink: String) {
        homeController?.navigateToSection(section, deeplink)
    }

    override fun goToAngie(section: String, deeplink: String) {
        homeController?.navigateToSection(section, deeplink)
    }

    override fun goToBillPayment(deeplink: String, extra: String) {
        homeController?.navigateToSection(deeplink, extra)
    }

    override fun openExternalLink(link: String) {
        activity?.openUrl(link)
    }

    override fun openLinkWithTitle(link: String, title: String) {
        pushController(GenericWebViewController.create(WebViewUiModel(url = link, title = title)), "WEBVIEW_CONTROLLER")
    }

    override fun openUrl(url: String) {
        activity?.openUrl(url)
    }

    override fun openStoreOrDeeplink(deeplink: String, packageName: String, storeLink: String) {
        activity?.openDeeplink(deeplink, packageName, storeLink)
    }

    override fun setServiceAvailable(available: Boolean) {
        binding?.header?.setNotificationsAvailable(available)
    }

    override fun openSectionUrl(section: String, url: String) {
        homeController?.navigateToSection(section, url)
    }

    override fun showErrorState() {
        showLineInformation(ErrorUiModel)
    }

    override fun showLine(line: String) {
        binding?.header?.setLineNumber(line)
    }

    // endregion

    override fun onItemClick(action: QuickActionUiModel) {
        presenter?.onQuickActionClicked(action)
    }

    override fun onStoryClicked(story: Story, carousel: StoryUiModel) {
        presenter?.onStoryClicked(story, carousel)
    }

    override fun onReloadAll() {
        presenter?.onLoadRequested()
    }

    override fun onBundleReload(current: LineInformationUiModel) {
        presenter?.onLineInformationLoaded(current)
    }

    override fun onCreditReload(current: MobileLineInformationUiModel) {
        presenter?.onMobileLineInformationLoaded(current)
    }

    override fun onDetailsClicked(mobile: Boolean, label: CharSequence) {
        presenter?.onProfileChanged(mobile, label)
    }

    override fun onTopUpClicked(label: CharSequence) {
        presenter?.onLabelSelected(label)
    }

    override fun onPayBillClicked(billId: String, label: CharSequence) {
        presenter?.onBillSelected(billId, label)
    }

    override fun onBillStatusClicked() {
        presenter?.onRefresh()
    }

    override fun onBannerActionClicked(banner: OverlayBannerUiModel, showNoMoreSelected: Boolean) {
        binding?.bannerContainer?.visibility = View.GONE
        presenter?.onBannerActionClicked("bannerClick", banner)
        presenter?.onOverlayBannerClicked(banner)
    }

    override fun onBannerClosed(banner: OverlayBannerUiModel, showNoMoreSelected: Boolean) {
        binding?.bannerContainer?.visibility = View.GONE
        presenter?.onBannerActionClicked("bannerClose", banner)
        presenter?.onStop()
    }

    override fun onNotificationClick() {
        homeController?.openNotificationCenter("")
    }

    override fun onChangeLine() {
        homeController?.openSwitchLines()
    }

    override fun onViewNotification(notificationUIModel: NotificationUIModel) {
        homeController?.openNotificationCenter(notificationUIModel.completeDeeplink())
    }

    override fun onNotificationClosed(notificationUIModel: NotificationUIModel) {
        Timber.tag(TAG).d("Notification dialog closed")
    }

    /**
     * Type 5 asks for location (then background location), type 6 for ignoring battery
     * optimisations; afterwards monitoring is started again.
     */
    override fun onActionSelected(type: Int) {
        val activity = activity ?: return
        when (type) {
            5 -> {
                val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                RxPermissions(activity).request(*permissions).subscribe({ presenter?.checkMonitoring() }, { Timber.tag(TAG).w(it) })
            }
            6 -> if (!activity.isIgnoringBatteryOptimizations()) {
                try {
                    activity.startActivity(
                        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName))
                    )
                } catch (e: Exception) {
                    openAppSettings()
                }
            }
            else -> Timber.tag(TAG).w("Unmanaged permission type: $type")
        }
    }

    override fun onBackPressedCompat() {
        (activity as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
    }

    companion object {
        private const val SHOP_SECTION = "SHOP"
        val TAG: String = NewDashboardController::class.java.simpleName

        /**
         * The model travels in the arguments bundle (key DATA), so it is restored with the
         * controller.
         */
        @JvmStatic
        fun newInstance(model: DashboardUiModel?): NewDashboardController =
            NewDashboardController(model?.toBundle())
    }
}
