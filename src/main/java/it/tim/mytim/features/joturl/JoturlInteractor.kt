/*
 * Passes data requests and app-open tracking to the injected JoturlRepository. loadJoturlData puts
 * a fixed host in front of the given path. sendJoturlTracking resolves a fixed URL with security
 * params, hands the resulting URI to JoturlManager and ends silently on any stream error.
 */
package it.tim.mytim.features.joturl

import io.reactivex.Completable
import io.reactivex.Single

import it.tim.domain.models.joturl.JoturlDataUiModel
import it.tim.domain.repositories.joturl.JoturlRepository
import it.tim.mytim.core.SessionInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class JoturlInteractor : SessionInteractor(), KoinComponent {

    val repository: JoturlRepository by inject()

    fun loadJoturlData(url: String, params: Map<String, String>, originalUrl: String): Single<JoturlDataUiModel> {
        return repository.getJoturlData("https://app.example$url", params, originalUrl)
    }

    fun sendJoturlTracking(userAgent: String): Completable {
        val params = JoturlManager.buildSecurityParams()
        // params!! runs before the Completable exists, so a null throws straight to the caller
        // rather than reaching onErrorComplete.
        return repository.resolveJoturlUrl(
            "https://app.example/.well-known/dla",
            params!!,
            userAgent
        ).flatMapCompletable { uri ->
            JoturlManager.trackAppOpen(uri, true)
            Completable.complete()
        }.onErrorComplete()
    }

}
