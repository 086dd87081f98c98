package it.tim.mytim.features.topupsim;

import it.tim.mytim.core.BaseContract$BasePresenter;

public interface TopUpSimContract$Presenter extends BaseContract$BasePresenter {

    /**
     * Reports a tap on the single top-up details button.
     */
    void trackDetailsClick();

     void loadData();
}
