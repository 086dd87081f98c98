package it.tim.mytim.features.myline.sections.confirmdisable;

import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;

public interface ConfirmDisableContract {

    /**
     * An empty action name tracks a page state instead of a button click.
     */
    interface Presenter extends BaseContract.BasePresenter {
        void confirm();

        void trackAction(String actionName);
    }

    interface View extends BaseContract.BaseView {
        /**
         * Called after the unsubscribe succeeds, with the model for the thank-you screen.
         */
        void showThankYou(DisableEditThankYouUiModel model);
    }
}
