/*
 * Contract for push registration, unregistration and update, push acknowledgement for a line, and
 * reading push consent by uuid.
 */
package it.tim.domain.repositories

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.data.datasources.remote.dto.PushAckRequestDTO
import it.tim.data.datasources.remote.dto.PushRequestDTO
import it.tim.domain.models.push.PushConsentUiModel

interface PushRepository {

    /**
     * These three calls share one request DTO type and signal only completion or an error.
     */
    fun registerPush(requestModel: PushRequestDTO): Completable
    fun unregisterPush(requestModel: PushRequestDTO): Completable
    fun updatePush(requestModel: PushRequestDTO): Completable
    fun acknowledgePush(numLinea: String, requestModel: PushAckRequestDTO): Completable
    fun getPushConsent(uuid: String): Single<PushConsentUiModel>
}
