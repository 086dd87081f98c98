/*
 * Only passes the view and UI model to the base presenter; the controller handles all of the
 * dialog's labels and clicks itself.
 */
package it.tim.mytim.features.dashboard.sections.customConsentDialog;

import it.tim.mytim.core.BasePresenter;

public class CustomConsentDialogPresenter extends BasePresenter<CustomConsentDialogContract$View, CustomConsentDialogUiModel> implements CustomConsentDialogContract$Presenter {
    public CustomConsentDialogPresenter(CustomConsentDialogContract$View view, CustomConsentDialogUiModel uiModel) {
        super(view, uiModel);
    }
}
