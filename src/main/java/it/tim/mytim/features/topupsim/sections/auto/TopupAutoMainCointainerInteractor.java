/*
 * Declares the auto top-up interactor type; it adds nothing to TopUpSimInteractor.
 */
package it.tim.mytim.features.topupsim.sections.auto;

import it.tim.mytim.features.topupsim.TopUpSimInteractor;

public class TopupAutoMainCointainerInteractor extends TopUpSimInteractor {
}
