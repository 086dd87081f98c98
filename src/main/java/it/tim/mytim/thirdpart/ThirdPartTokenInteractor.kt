/*
 * Routes a token request to the repository that serves the named third-party library. DMA tokens
 * come from the self-service repository, keyed by a device id. SMARTS tokens come from the
 * third-party auth repository, along with the caller's parameters. Both repositories are resolved
 * through Koin only on first use.
 */
package it.tim.mytim.thirdpart

import io.reactivex.Single
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.thirdpart.ThirdPartAuthName
import it.tim.domain.models.thirdpart.ThirdPartToken
import it.tim.domain.repositories.monitoring.ThirdPartAuthRepository
import it.tim.domain.repositories.selfservice.SelfServiceRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ThirdPartTokenInteractor : SessionInteractor(), KoinComponent {

    private val authRepositoryLazy = inject<ThirdPartAuthRepository>()
    private val selfServiceRepositoryLazy = inject<SelfServiceRepository>()

    private val selfServiceRepository
        get() = selfServiceRepositoryLazy.value

    val authRepository
        get() = authRepositoryLazy.value

    @Throws(NetworkException::class)
    fun requestToken(
        library: ThirdPartAuthName,
        parameters: Map<String, String> = emptyMap()
    ): Single<ThirdPartToken> {
        return when (library) {
            ThirdPartAuthName.DMA -> {
                // A missing device_id entry falls back to an empty string instead of failing the
                // call.
                val deviceId = parameters["device_id"] ?: ""
                selfServiceRepository.getToken(deviceId)
            }
            ThirdPartAuthName.SMARTS -> {
                authRepository.getThirdPartToken(library, parameters)
            }
            else -> {
                // Any other library throws here, at call time, instead of returning a failing
                // Single, so callers must catch it around the call itself.
                throw NetworkException(ErrorResponse.generic())
            }
        }
    }

    companion object
}
