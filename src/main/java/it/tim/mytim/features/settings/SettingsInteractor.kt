/*
 * Fetches the push-notification consent for this app's identifier from the injected PushRepository
 * as a single-value Rx stream.
 */
package it.tim.mytim.features.settings

import io.reactivex.Single

import it.tim.domain.models.push.PushConsentUiModel
import it.tim.domain.repositories.PushRepository
import it.tim.mytim.core.SessionInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SettingsInteractor : SessionInteractor(), KoinComponent {
    /**
     * Koin resolves this lazily on first access.
     */
    val pushRepository: PushRepository by inject()

    fun fetchPushConsent(): Single<PushConsentUiModel> = pushRepository.getPushConsent(getAppIdentifier())
}
