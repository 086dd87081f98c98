package it.tim.mytim.features.home;

import android.content.Context;
import android.os.Bundle;
import it.tim.domain.models.banner.BannerOutcome;
import it.tim.domain.models.banner.OverlayBannerUiModel;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.dashboardnolines.DashboardNoLinesUiModel;
import it.tim.domain.models.podcast.TimingUpdateUiModel;
import it.tim.domain.models.shop.MainShopUiModel;
import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.SectionMap;
import it.tim.mytim.features.bills.BillsUiModel;
import it.tim.mytim.features.dashboard.DashboardUiModel;
import it.tim.mytim.features.topupsim.TopUpSimUiModel;

public interface HomeContract {

    /**
     * Actions the home screen view asks of its presenter.
     */
    interface Presenter extends BaseContract.BasePresenter {

        void setDeeplinkExtras( Bundle savedInstanceState );

        void switchLineForDeepLink();

        void observeMediaDuration();

        void refreshBottomMenu();

        /**
         * Takes the id of the selected bottom-menu item.
         */
        void setSelectedItemId( Integer itemId );

        void clearPendingDeepLink();

        /**
         * A section is looked up by both its name (the link's first segment) and the whole section
         * code.
         */
        SectionMap.Section resolveSection(
                String sectionName,
                String screenName );

        DashboardUiModel getDashboardModel();

        DashboardNoLinesUiModel getDashboardNoLinesModel();

        /**
         * deepLinkUri and line are kept with the target section; data holds the push extras.
         */
        void handleDeepLink(
                String targetSection,
                String deepLinkUri,
                String line,
                boolean fromWidget,
                Bundle data );

        void loadThirdPartyDashboard(
                String clientName,
                String homelink );

        void setBottomTabIndex( Integer tabPosition );

        void onOverlayBannerOutcome(OverlayBannerUiModel banner, BannerOutcome outcome );

        void markNotificationRead( String tag );

        void checkNotifications();

        void setDeepLinkMsisdn(String url);

        boolean canShowReactivation( String lineId );

        void setPlayerVisible( boolean isLoading );

        void setDeepLinkSccid( String lineId );

        void handleDeepLinkUrl( String lineId );

        void onTabSelected(int index);

        void loadData();

        void loadOverlayBanner();

        void setCurrentLine( String eventName );

        /**
         * Returns a primitive int, while setSelectedItemId takes a nullable Integer.
         */
        int getSelectedItemId();
    }

    /**
     * Contratto di responsabilità del layer View per la feature "Home".
     */
    interface View extends BaseContract.BaseView {

        void navigateToSection( String section,
                                String deepLinkUri );

        void setActivityLine( String line );

        void openTimParty( String redirectUrl );

        void openAssistance( String deeplink );

        void clearActivityLine();

        void updateTopUpTab();

        void openOrderTracking();

        void openSwitchLines();

        void openFwaContainer();

        SectionMap.Section resolveSectionCode( String sectionId );

        /**
         * Checks a section against a given line, where resolveSectionCode only looks one up by code.
         */
        SectionMap.Section checkSectionForLine(
                String sectionType,
                ConsistenceLineUiModel line );

        void openBills( BillsUiModel billsModel );

        void openTopUpSim( TopUpSimUiModel model );

        void openShop( MainShopUiModel shopModel );

        void onTimingUpdate( TimingUpdateUiModel timingModel );

        void ensureDashboard();

        /**
         * Redeclares the base view's getContext for callers of this contract.
         */
        @Override
        Context getContext();
    }
}
