package it.tim.mytim.features.movements.sections.traffic;

import it.tim.domain.models.line.movements.TrafficItemUiModel;
import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.movements.sections.detail.CreditsAndDebitsDetailUiModel;
import java.util.List;

public interface TrafficContract {

    interface Presenter extends BaseContract.BasePresenter {
        void load();
        void refreshContent();

        void selectFilter(Integer selectedFilter);

        void openDetail(String detailType, String detailName);

        void retry();

        /**
         * In TrafficPresenter this flags the data INVALID, so the next retry() reloads it.
         */
        void markStale();
    }

    interface View extends BaseContract.BaseView {
        void setFilterVisible(boolean visible);
        /**
         * The index follows TrafficPresenter.selectFilter: 0, 1 and 2 are the three period filters.
         */
        void setSelectedFilter(int index);

        void setItems(List<TrafficItemUiModel> items);

        void setRefreshing(boolean isRefreshing);

        void showPeriod(String period);

        void disableRefresh();

        void setTitle(String pageTitle);

        void hideFilter();

        /**
         * True makes the main container fully transparent (alpha 0) while a reload runs, and false
         * restores it. A null value throws when it is unboxed.
         */
        void setContentDimmed(Boolean isHidden);

        void navigateToDetail(CreditsAndDebitsDetailUiModel detailModel);
    }
}
