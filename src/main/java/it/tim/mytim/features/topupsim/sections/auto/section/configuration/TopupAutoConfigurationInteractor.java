/*
 * Interactor for the configuration screen, adding nothing to TopUpSimInteractor.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.configuration;

import it.tim.mytim.features.topupsim.TopUpSimInteractor;

public class TopupAutoConfigurationInteractor extends TopUpSimInteractor {
}
