/*
 * Turns a password change into a Completable by passing both passwords unchanged to the
 * profileRepository inherited from ProfileInteractor.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_password

import io.reactivex.Completable

import it.tim.mytim.features.profile.ProfileInteractor

class EditPasswordInteractor : ProfileInteractor() {

    fun changePassword(oldPassword: String, newPassword: String) : Completable
            = profileRepository.changePassword(oldPassword, newPassword)

}
