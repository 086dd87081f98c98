package it.tim.mytim.features.home;

import android.os.Bundle;

import it.tim.domain.models.banner.BannerOutcome;
import it.tim.domain.models.banner.OverlayBannerUiModel;
import it.tim.domain.models.dashboardnolines.DashboardNoLinesUiModel;
import it.tim.mytim.core.BaseContract$BasePresenter;
import it.tim.mytim.features.SectionMap;
import it.tim.mytim.features.dashboard.DashboardUiModel;

/**
 * Actions the home screen view asks of its presenter.
 */
public interface HomeContract$Presenter extends BaseContract$BasePresenter {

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
