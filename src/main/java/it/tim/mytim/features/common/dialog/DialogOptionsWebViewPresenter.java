package it.tim.mytim.features.common.dialog;

import it.tim.mytim.core.BaseContract;

public interface DialogOptionsWebViewPresenter extends BaseContract.BasePresenter {

    /**
     * Called once the menu's view is created.
     */
    void trackView();
}
