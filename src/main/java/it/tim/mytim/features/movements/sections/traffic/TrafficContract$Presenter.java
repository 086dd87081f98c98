package it.tim.mytim.features.movements.sections.traffic;

import it.tim.mytim.core.BaseContract$BasePresenter;

public interface TrafficContract$Presenter extends BaseContract$BasePresenter {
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
