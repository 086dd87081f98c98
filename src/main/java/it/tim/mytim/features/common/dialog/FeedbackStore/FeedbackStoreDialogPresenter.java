package it.tim.mytim.features.common.dialog.FeedbackStore;

import it.tim.mytim.core.BaseContract;

/**
 * The store-review dialog asks nothing of its presenter beyond the base callbacks.
 */
public interface FeedbackStoreDialogPresenter extends BaseContract.BasePresenter {
}
