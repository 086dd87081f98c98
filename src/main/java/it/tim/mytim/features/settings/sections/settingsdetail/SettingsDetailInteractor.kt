/*
 * Saves push notification consents. It first builds a request from the given lines using
 * buildPushRequest, inherited from SessionInteractor, and then sends that request through the
 * injected PushRepository.
 */
package it.tim.mytim.features.settings.sections.settingsdetail

import android.content.Context

import io.reactivex.Completable

import it.tim.data.datasources.remote.dto.PushRequestDTO
import it.tim.domain.repositories.PushRepository
import it.tim.mytim.core.SessionInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SettingsDetailInteractor: SessionInteractor(), KoinComponent {

    private val repository : PushRepository by inject()

    fun savePushNotificationConsents(context: Context, lines: List<PushRequestDTO.LinesDTO>): Completable {
        // flatMapCompletable starts updatePush only after the request has been built. An error
        // from either step ends the returned Completable with that error.
        return buildPushRequest(context, lines).flatMapCompletable {
            repository.updatePush(it)
        }
    }
}
