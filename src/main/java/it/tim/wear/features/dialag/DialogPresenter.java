/*
 * Presenter that starts wear communication by asking its view to request base info; at
 * construction it sets the inherited model to a dialog UI model.
 */
package it.tim.wear.features.dialag;

import it.tim.wear.common.BasePresenter;

public class DialogPresenter extends BasePresenter<DialogContract.View> implements DialogContract.Presenter {

    public DialogPresenter(DialogContract.View view) {
        super(view);

        model = new DialogUiModel();
    }


    @Override
    public void startWearCommunication() {
        view.onRequestBaseInfo();
    }


    @Override
    public void cleanSession() {

    }
}
