/*
 * Fetches a token for a device. SelfServiceRepository is resolved from Koin on first access, and
 * fetchThirdPartToken returns the repository's Single without adding any operators.
 */
package it.tim.mytim.selfservice

import io.reactivex.Single

import it.tim.domain.models.thirdpart.ThirdPartToken
import it.tim.domain.repositories.selfservice.SelfServiceRepository
import it.tim.mytim.core.SessionInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SelfServiceInteractor : SessionInteractor(), KoinComponent {

    val repository by inject<SelfServiceRepository>()

    fun fetchThirdPartToken(deviceId: String): Single<ThirdPartToken> {
        return repository.getToken(deviceId)
    }
}
