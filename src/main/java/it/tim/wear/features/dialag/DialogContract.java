/*
 * Defines a dialog view that can be asked for base info and a presenter that starts wear
 * communication.
 */
package it.tim.wear.features.dialag;

import it.tim.wear.common.IBasePresenter;
import it.tim.wear.common.IBaseView;

public interface DialogContract {

    interface View extends IBaseView {
        void onRequestBaseInfo();

    }

    interface Presenter extends IBasePresenter {
        void startWearCommunication();
    }

}
