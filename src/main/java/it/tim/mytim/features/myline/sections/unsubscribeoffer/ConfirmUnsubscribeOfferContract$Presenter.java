package it.tim.mytim.features.myline.sections.unsubscribeoffer;

import it.tim.mytim.core.BaseContract$BasePresenter;

public interface ConfirmUnsubscribeOfferContract$Presenter extends BaseContract$BasePresenter {
    void initialize();

    /**
     * The controller passes 1 from both confirm buttons.
     */
    void closeDialog(int resultCode);

    void trackAction(String action);

    void sendAction(String buttonId);

    void sendDeactivateNote(String deactivateNote);

    /**
     * 0 is the soft choice, 1 the hard one.
     */
    void selectDisambiguation(int pos);
}
