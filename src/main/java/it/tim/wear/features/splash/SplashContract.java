/*
 * Pairs a splash view that requests base info with a presenter that starts wear communication.
 */
package it.tim.wear.features.splash;

import it.tim.wear.common.IBasePresenter;
import it.tim.wear.common.IBaseView;

public interface SplashContract {

    interface View extends IBaseView {

        void onRequestBaseInfo();
    }


    interface Presenter extends IBasePresenter {
        void startWearCommunication();
    }
}
