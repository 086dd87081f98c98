package it.tim.mytim.features.common.dialog.FeedbackStore;

import it.tim.mytim.core.BasePresenter;

/**
 * Holds the dialog's model (its pending action) for the base presenter callbacks.
 */
public class FeedbackStoreDialogPresenterImpl extends BasePresenter<FeedbackStoreDialogView, FeedbackStoreDialogUiModel>
        implements FeedbackStoreDialogPresenter {

    public FeedbackStoreDialogPresenterImpl(FeedbackStoreDialogView view, FeedbackStoreDialogUiModel model) {
        super(view, model);
    }
}
