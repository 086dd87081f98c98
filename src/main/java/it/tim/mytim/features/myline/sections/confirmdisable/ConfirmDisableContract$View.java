package it.tim.mytim.features.myline.sections.confirmdisable;

import it.tim.mytim.core.BaseContract$BaseView;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;

public interface ConfirmDisableContract$View extends BaseContract$BaseView {
    /**
     * Called after the unsubscribe succeeds, with the model for the thank-you screen.
     */
    void showThankYou(DisableEditThankYouUiModel model);
}
