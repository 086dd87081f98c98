/*
 * Declares one call that obtains a ThirdPartToken for a named third-party auth, given a string map
 * of parameters.
 */
package it.tim.domain.repositories.monitoring

import io.reactivex.Single
import it.tim.domain.models.thirdpart.ThirdPartAuthName
import it.tim.domain.models.thirdpart.ThirdPartToken

interface ThirdPartAuthRepository {

    /**
     * Map keys are unique, so each parameter name carries only one value.
     */
    fun getThirdPartToken(
        thirdPartAuthName: ThirdPartAuthName,
        parameters: Map<String, String>
    ): Single<ThirdPartToken>
}
