package it.tim.mytim.features.topupsim.sections.auto;

import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.inprogress.TopupAutoInProgessUiModel;

public interface TopupAutoMainCointainerContract {

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * The controller calls this on bindView and again on each onSessionReady.
         */
        void start();
    }

    /**
     * Each show method builds a child controller with its own tag. goBack calls onSessionReady on
     * getTargetController().
     */
    interface View extends BaseContract.BaseView {
        void showEnabledConfiguration(TopupAutoUiModel uiModel);
        void showConfiguration(TopupAutoUiModel uiModel);
        void showInProgress(TopupAutoInProgessUiModel uiModel);
        void goBack();
    }
}
