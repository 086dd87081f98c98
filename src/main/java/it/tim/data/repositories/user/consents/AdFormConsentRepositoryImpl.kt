/*
 * Saves an ad-form consent by wrapping the suspending data source call in an RxJava Single, which
 * bridges coroutines into the Rx-based repository API.
 */
package it.tim.data.repositories.user.consents

import io.reactivex.Single

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.user.consents.AdFormConsentDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.user.consents.AdFormConsentRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.user.consents.AdFormConsentRepository

import kotlinx.coroutines.runBlocking

class AdFormConsentRepositoryImpl(
    private val adFormConsentDataSource: AdFormConsentDataSource,
    private val schedulerProvider: SchedulerProvider
) : AdFormConsentRepository {

    override fun saveAdFormConsent(consentRequest: AdFormConsentRequestDTO): Single<BaseResponseModel> =
        Single.fromCallable {
            // runBlocking holds the subscribing thread, which subscribeOn places on the IO
            // scheduler, until insertConsent returns. A Single cannot emit null, so a null result
            // is thrown as a generic NetworkException and reaches subscribers as onError.
            runBlocking {
                adFormConsentDataSource.insertConsent(consentRequest)
            } ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
}
