/*
 * Clears the profile through the Koin-injected ProfileRepository and returns the repository's
 * Completable untouched, leaving threading and subscription to the caller.
 */
package it.tim.mytim.features.profile.sections.account.sections.delete_account

import io.reactivex.Completable
import it.tim.domain.repositories.ProfileRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeleteAccountInteractor : SessionInteractor(), KoinComponent {
    /**
     * Resolved lazily by Koin on first access, so the lookup happens when deleteAccount first
     * runs.
     */
    private val profileRepository: ProfileRepository by inject()

    fun deleteAccount(): Completable {
        return profileRepository.clearProfile()
    }
}
