/*
 * Presenter side of the consent dialog contract, adding nothing to the base presenter.
 */
package it.tim.mytim.features.dashboard.sections.customConsentDialog;

import it.tim.mytim.core.BaseContract;

public interface CustomConsentDialogContract$Presenter extends BaseContract.BasePresenter {


}
