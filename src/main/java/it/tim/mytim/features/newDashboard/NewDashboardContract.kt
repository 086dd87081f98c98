/*
 * Defines the view and presenter contract for the dashboard screen, each extending its counterpart
 * in BaseCardManagerContract. The presenter receives lifecycle and user events through its
 * methods. It answers by calling view methods that show content, dialogs and error states, or that
 * navigate to sections, links and deeplinks. Several members are redeclared overrides of inherited
 * ones, so implementations must satisfy both contracts.
 */
package it.tim.mytim.features.newDashboard

import it.tim.domain.models.banner.OverlayBannerUiModel
import it.tim.domain.models.dashboard.ConsentsDialogUiModel
import it.tim.domain.models.dashboard.LineInformationUiModel
import it.tim.domain.models.dashboard.MobileLineInformationUiModel
import it.tim.domain.models.dashboard.QuickActionUiModel
import it.tim.domain.models.dashboard.QuickActionsUiModel
import it.tim.domain.models.dashboard.Story
import it.tim.domain.models.dashboard.StoryUiModel
import it.tim.domain.models.notifications.NotificationUIModel
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.common.models.AppControllerDialogUiModel
import it.tim.mytim.features.newshop.common.BaseCardManagerContract

interface NewDashboardContract {
    /**
     * Everything the screen must offer the presenter, on top of the card-manager view methods it
     * inherits.
     */
    interface View : BaseCardManagerContract.View {
        fun showLoading()
        fun setEnergyVisible(showEnergy: Boolean)
        fun setOffersVisible(show: Boolean)
        fun showLineInformation(lineInformation: LineInformationUiModel)
        fun showQuickActions(action: QuickActionsUiModel)
        fun showStoryModules(modules: List<StoryUiModel>)
        fun showStory(story: Story, carousel: StoryUiModel)
        fun showConsentsDialog(uiModel: ConsentsDialogUiModel)
        fun showNotificationDialog(dialogModel: NotificationUIModel)
        fun showAppControllerDialog(uiModel: AppControllerDialogUiModel)
        fun showPopupDialog(uiModel: PopupDialogUiModel)
        fun showOverlayBanner(banner: OverlayBannerUiModel)
        fun showCarousel(carousel: StoryUiModel)
        fun showOffers(offersList: List<ShopCardUiModel>)
        fun showOverlayBannerDetails(banner: OverlayBannerUiModel)
        /**
         * deeplink has a default, so callers may navigate with only a section.
         */
        fun goToSection(section: String, deeplink: String = "")
        fun openExternalLink(link: String)
        fun openLinkWithTitle(link: String, title: String)
        fun openUrl(url: String)
        /**
         * All three values are handed over together, so the implementation decides which one to
         * use.
         */
        fun openStoreOrDeeplink(deeplink: String, packageName: String, storeLink: String)
        /**
         * Redeclared from the inherited view contract; the link is nullable, so implementations
         * must handle a missing value.
         */
        override fun openLink(link: String?)
        fun goToAngie(section: String, deeplink: String)
        fun goToBillPayment(deeplink: String, extra: String)
        fun onBackPressedCompat()
        fun setServiceAvailable(available: Boolean)
        fun openSectionUrl(section: String, url: String)
        fun showErrorState()
        fun showLine(line: String)
    }

    /**
     * Several lifecycle and refresh hooks override the inherited card-manager presenter methods;
     * the rest are specific to the dashboard.
     */
    interface Presenter : BaseCardManagerContract.Presenter {
        fun onStart()
        fun onStop()
        override fun onViewReady()
        /**
         * Carries both the profile kind and the label to display for it.
         */
        fun onProfileChanged(mobileProfile: Boolean, label: CharSequence)
        fun onStoryVisibilityChanged(showing: Boolean)
        override fun onRefresh()
        override fun onResume()
        override fun onPause()
        override fun onDestroy()
        override fun onBackPressed()
        fun onQuickActionClicked(action: QuickActionUiModel)
        fun onStoryClicked(story: Story, carousel: StoryUiModel)
        override fun onClientNameChanged(clientName: String?)
        fun onLoadRequested()
        /**
         * Takes the general line model; mobile lines arrive through the next method with their own
         * model instead.
         */
        fun onLineInformationLoaded(currentData: LineInformationUiModel)
        fun onMobileLineInformationLoaded(currentData: MobileLineInformationUiModel)
        fun onOverlayBannerClicked(banner: OverlayBannerUiModel)
        fun onBannerActionClicked(action: String, data: OverlayBannerUiModel)
        fun onLabelSelected(label: CharSequence)
        fun onButtonClicked(buttonName: String)
        fun onBillSelected(billId: String, label: CharSequence)
        fun onTrackingRequested()
        fun onDataReloaded()
        /**
         * These Requested entry points are declared separately from onDestroy, onResume and
         * onStop, so implementations must handle both sets.
         */
        fun onDestroyRequested()
        fun onResumeRequested()
        fun onStopRequested()
        fun checkMonitoring()
    }
}
