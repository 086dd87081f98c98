package it.tim.mytim.features.topupsim.sections.auto;

import it.tim.mytim.core.BaseContract$BasePresenter;

public interface TopupAutoMainCointainerContract$Presenter extends BaseContract$BasePresenter {
    /**
     * The controller calls this on bindView and again on each onSessionReady.
     */
    void start();
}
