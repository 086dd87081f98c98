/*
 * View side of the consent dialog contract, with no methods beyond the base view.
 */
package it.tim.mytim.features.dashboard.sections.customConsentDialog;

import it.tim.mytim.core.BaseContract;

public interface CustomConsentDialogContract$View extends BaseContract.BaseView {

}
