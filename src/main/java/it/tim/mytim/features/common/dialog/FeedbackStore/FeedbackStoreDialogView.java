package it.tim.mytim.features.common.dialog.FeedbackStore;

import it.tim.mytim.core.BaseContract;

/**
 * The store-review dialog handles its buttons itself; the presenter calls only the base view.
 */
public interface FeedbackStoreDialogView extends BaseContract.BaseView {
}
