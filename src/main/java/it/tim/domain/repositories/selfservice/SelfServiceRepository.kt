package it.tim.domain.repositories.selfservice

import io.reactivex.Single
import it.tim.domain.models.thirdpart.ThirdPartToken

/**
 * Canvas (self-service) token.
 */
interface SelfServiceRepository {
    fun getToken(deviceId: String): Single<ThirdPartToken>
}
