package it.tim.mytim.features.common.dialog;

import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.common.models.DialogOptionWebViewUiModel;

/**
 * Shows the menu the model asks for: without copy-link the row is hidden.
 */
public class DialogOptionsWebViewPresenterImpl extends BasePresenter<DialogOptionsWebView, DialogOptionWebViewUiModel>
        implements DialogOptionsWebViewPresenter {

    public DialogOptionsWebViewPresenterImpl(DialogOptionsWebView view, DialogOptionWebViewUiModel model) {
        super(view, model);
    }

    @Override
    public void trackView() {
        if (!model.isCopyLinkEnabled()) {
            view.hideCopyLink();
        }
    }
}
