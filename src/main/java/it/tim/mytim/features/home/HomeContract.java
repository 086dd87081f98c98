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

        void restoreState( Bundle savedInstanceState );

        void onViewReady();

        void onViewResumed();

        void refresh();

        /**
         * Takes a position in the line adapter, unlike the lineId-based methods.
         */
        void onLineChanged( Integer positionInAdapter );

        void onRetry();

        /**
         * A section is looked up by both section name and line id.
         */
        SectionMap.Section getSection(
                String sectionName,
                String lineId );

        DashboardUiModel getDashboardModel();

        DashboardNoLinesUiModel getNoLinesModel();

        /**
         * bannerId and fromBanner are passed along with the target section; data holds extra
         * arguments.
         */
        void navigateToSection(
                String targetSection,
                String lineId,
                String bannerId,
                boolean fromBanner,
                Bundle data );

        void saveSelection(
                String lineId,
                String section );

        void showTab( Integer tabPosition );

        void handleBannerOutcome(OverlayBannerUiModel banner, BannerOutcome outcome );

        void dismissBanner( String tag );

        void checkConsents();

        void openWebView(String url);

        boolean isLineSelected( String lineId );

        void setLoading( boolean isLoading );

        void loadLineData( String lineId );

        void selectLine( String lineId );

        void selectTab(int index);

        void reloadHome();

        void hideBanner();

        void logEvent( String eventName );

        /**
         * Returns a primitive int, while showTab takes a nullable Integer.
         */
        int getSelectedTabPosition();
    }

    /**
     * Contratto di responsabilità del layer View per la feature "Home".
     */
    interface View extends BaseContract.BaseView {

        void showLineDialog( String title,
                             String message );

        void showMessage( String message );

        void showTitle( String title );

        void showSubtitle( String subtitle );

        /**
         * Kept separate from showEmptyState and showError; each state has its own method.
         */
        void showNoLines();

        void hideLoader();

        void showEmptyState();

        void showError();

        void showLoader();

        SectionMap.Section findSection( String sectionId );

        /**
         * Builds a section for a given line, where findSection only looks one up by id.
         */
        SectionMap.Section createSection(
                String sectionType,
                ConsistenceLineUiModel line );

        void showBills( BillsUiModel billsModel );

        void showTopUpSim( TopUpSimUiModel model );

        void showShop( MainShopUiModel shopModel );

        void showTimingUpdate( TimingUpdateUiModel timingModel );

        /**
         * Redeclares the base view's getContext for callers of this contract.
         */
        @Override
        Context getContext();
    }
}
