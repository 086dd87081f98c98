/*
 * Presenter for the splash view: it creates a SplashUiModel, and starting wear communication just
 * asks the view to request base info.
 */
package it.tim.wear.features.splash;

import it.tim.wear.common.BasePresenter;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {


    public SplashPresenter(SplashContract.View view) {
        super(view);
        model = new SplashUiModel();
    }

    @Override
    public void startWearCommunication() {
        view.onRequestBaseInfo();
    }

    @Override
    public void cleanSession() {
    }
}
