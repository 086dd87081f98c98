package it.tim.wear.features.dashboard;

import it.tim.wear.common.IBasePresenter;
import it.tim.wear.common.IBaseView;

/**
 * Contract for the dashboard screen: the presenter starts wear communication, and the view requests
 * base info.
 */
public interface DashboardContract {

    interface View extends IBaseView {
        void onRequestBaseInfo();
    }

    interface Presenter extends IBasePresenter {
        void startWearCommunication();
    }
}
