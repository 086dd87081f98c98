/*
 * Contact-line edit interactor; adds nothing to the inherited ProfileInteractor.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_contact_line;

import it.tim.mytim.features.profile.ProfileInteractor;

public class EditContactLineInteractor extends ProfileInteractor {
}
