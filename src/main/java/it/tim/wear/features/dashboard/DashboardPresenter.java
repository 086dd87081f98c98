package it.tim.wear.features.dashboard;

import it.tim.wear.common.BasePresenter;

public class DashboardPresenter extends BasePresenter<DashboardContract.View> implements DashboardContract.Presenter {

    public DashboardPresenter(DashboardContract.View view) {
        super(view);
    }

    @Override
    public void startWearCommunication() {
        view.onRequestBaseInfo();
    }
}
