/*
 * Wraps suspend calls on two push data sources into RxJava Single and Completable results. Each
 * public method defers a private blocking helper with fromCallable, so nothing runs until
 * subscription, and subscribeOn moves the runBlocking call onto the io scheduler. A null data
 * source reply becomes a NetworkException, which reaches subscribers as onError. Only
 * getPushConsent and updatePush deliver on the main scheduler.
 */
package it.tim.data.repositories

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.PublicPushDataSource
import it.tim.data.datasources.remote.datasources.PushDataSource
import it.tim.data.datasources.remote.dto.PushAckRequestDTO
import it.tim.data.datasources.remote.dto.PushConsentsResponseDTO
import it.tim.data.datasources.remote.dto.PushRequestDTO
import it.tim.data.datasources.remote.dto.PushResponseDTO
import it.tim.data.extensions.toPushConsentUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.push.PushConsentUiModel
import it.tim.domain.repositories.PushRepository
import kotlinx.coroutines.runBlocking

class PushRepositoryImpl(
    private val publicPushDataSource: PublicPushDataSource,
    private val pushDataSource: PushDataSource,
    private val schedulerProvider: SchedulerProvider
) : PushRepository {

    /**
     * The data source result is returned as given with no null fallback, so getPushConsent maps it
     * unchanged.
     */
    private fun fetchConsentsBlocking(uuid: String): PushConsentsResponseDTO {
        return runBlocking { pushDataSource.getConsents(uuid) }
    }

    private fun loginBlocking(requestModel: PushRequestDTO): PushResponseDTO {
        // runBlocking holds the io thread until loginPush finishes, and the elvis turns a null
        // reply into a NetworkException.
        return runBlocking { pushDataSource.loginPush(requestModel) }
            ?: throw NetworkException(ErrorResponse.networkError())
    }

    private fun logoutBlocking(requestModel: PushRequestDTO): PushResponseDTO {
        return runBlocking { pushDataSource.logoutPush(requestModel) }
            ?: throw NetworkException(ErrorResponse.networkError())
    }

    /**
     * Registration alone uses publicPushDataSource, while every other call uses pushDataSource.
     */
    private fun registrationBlocking(requestModel: PushRequestDTO): PushResponseDTO {
        return runBlocking { publicPushDataSource.registerPush(requestModel) }
            ?: throw NetworkException(ErrorResponse.networkError())
    }

    private fun sendAckBlocking(numLinea: String, requestModel: PushAckRequestDTO): PushResponseDTO {
        return runBlocking { pushDataSource.sendNotificationAck(numLinea, requestModel) }
            ?: throw NetworkException(ErrorResponse.networkError())
    }

    override fun getPushConsent(uuid: String): Single<PushConsentUiModel> {
        // The map comes after observeOn, so toPushConsentUiModel runs on the main scheduler rather
        // than on io.
        return Single.fromCallable { fetchConsentsBlocking(uuid) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { response -> response.toPushConsentUiModel() }
    }

    override fun registerPush(requestModel: PushRequestDTO): Completable {
        // Completable.fromCallable drops the PushResponseDTO, so only completion or the thrown
        // exception reaches the subscriber.
        return Completable.fromCallable { registrationBlocking(requestModel) }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun unregisterPush(requestModel: PushRequestDTO): Completable {
        return Completable.fromCallable { logoutBlocking(requestModel) }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun acknowledgePush(
        numLinea: String,
        requestModel: PushAckRequestDTO
    ): Completable {
        return Completable.fromCallable { sendAckBlocking(numLinea, requestModel) }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun updatePush(requestModel: PushRequestDTO): Completable {
        // updatePush sends loginPush rather than a separate update call.
        return Completable.fromCallable { loginBlocking(requestModel) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
    }
}
