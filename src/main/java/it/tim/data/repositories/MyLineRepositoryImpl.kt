/*
 * Exposes the line, offer, service, blacklist and consent calls of MyLineDataSource as RxJava
 * Single and Completable results. Every method has the same shape: fromCallable wraps a
 * runBlocking call to the data source, a null result is turned into a NetworkException carrying
 * ErrorResponse.genericError(), and subscribeOn moves the blocking work onto the scheduler
 * provider's io scheduler. Nothing runs until a subscriber subscribes, and each new subscription
 * calls the data source again. The class keeps no state beyond its two injected dependencies.
 * saveConsents and unsubscribeMyService build their request bodies here instead of receiving them
 * from callers.
 */
package it.tim.data.repositories

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.line.MyLineDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.myline.BlackListSendRequestDTO
import it.tim.data.datasources.remote.dto.myline.BlacklistResponseDTO
import it.tim.data.datasources.remote.dto.myline.CeaseFixedOfferRequestDTO
import it.tim.data.datasources.remote.dto.myline.CeaseFixedOfferResponseDTO
import it.tim.data.datasources.remote.dto.myline.ConsentGetResponseDTO
import it.tim.data.datasources.remote.dto.myline.ConsentItemDTO
import it.tim.data.datasources.remote.dto.myline.ConsentSendRequestDTO
import it.tim.data.datasources.remote.dto.myline.MyLandLineOffersResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyLineOffersResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyLinePdfDeliberaResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyServiceUnsubscribeResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyServicesResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyServicesUnsubscribeRequestDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferConfirmRequestDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferConfirmResponseDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferContactNumberConfirmResponseDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferCreateCartRequestDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferCreateCartResponseDTO
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferDaznConfirmRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.MyLineRepository
import it.tim.mytim.features.dashboard.sections.consent.ConsentStatusUiModel
import kotlinx.coroutines.runBlocking

class MyLineRepositoryImpl(
    private val dataSource: MyLineDataSource,
    private val schedulerProvider: SchedulerProvider
) : MyLineRepository {
    override fun createUnsubscribeOfferCart(requestModel: UnsubscribeOfferCreateCartRequestDTO): Single<UnsubscribeOfferCreateCartResponseDTO> =
        Single.fromCallable {
            // runBlocking holds the current thread until the data source returns, and subscribeOn
            // below is what keeps that wait off the subscriber's thread. A null result becomes a
            // NetworkException delivered through onError. An exception thrown by the data source
            // also reaches onError, unchanged.
            runBlocking { dataSource.createOfferCart(requestModel) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun confirmUnsubscribeOfferContactNumber(
        msisdn: String,
        requestModel: UnsubscribeOfferContactNumberConfirmResponseDTO
    ): Single<BaseResponseModel> = Single.fromCallable {
        // A Single cannot emit null, so the elvis check makes a null from the data source end as a
        // generic NetworkException instead.
        runBlocking { dataSource.confirmOfferDeactivation(msisdn, requestModel) }
            ?: throw NetworkException(ErrorResponse.genericError())
    }.subscribeOn(schedulerProvider.ioScheduler)

    override fun confirmUnsubscribeOfferDazn(
        msisdn: String,
        requestModel: UnsubscribeOfferDaznConfirmRequestDTO
    ): Single<BaseResponseModel> = Single.fromCallable {
        // The msisdn and the request model are forwarded unchanged. Any error the data source
        // reports, rather than a null, reaches the subscriber as it was thrown.
        runBlocking { dataSource.requestOfferDeactivation(msisdn, requestModel) }
            ?: throw NetworkException(ErrorResponse.genericError())
    }.subscribeOn(schedulerProvider.ioScheduler)

    override fun getMyLineOffers(lineNumber: String): Single<MyLineOffersResponseDTO> =
        Single.fromCallable {
            // The line number goes to the data source as given. No value is cached here, so
            // re-subscribing to the same Single issues a fresh request.
            runBlocking { dataSource.getLineOffers(lineNumber) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun getBlacklist(lineNumber: String): Single<BlacklistResponseDTO> = Single.fromCallable {
        // A missing blacklist response is not treated as an empty list. It fails with the same
        // generic NetworkException as every other call in this class.
        runBlocking { dataSource.getBlacklist(lineNumber) }
            ?: throw NetworkException(ErrorResponse.genericError())
    }.subscribeOn(schedulerProvider.ioScheduler)

    override fun getMyLinePdfDelibera(msisdn: String): Single<MyLinePdfDeliberaResponseDTO> =
        Single.fromCallable {
            runBlocking { dataSource.getDeliberaPdf(msisdn) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun sendBlacklist(lineNumber: String, requestModel: BlackListSendRequestDTO): Single<BaseResponseModel> =
        Single.fromCallable {
            runBlocking { dataSource.sendBlacklist(lineNumber, requestModel) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun getConsent(lineNumber: String): Single<ConsentGetResponseDTO> {
        return Single.fromCallable {
            // Written as a block body, but it behaves the same as the expression-bodied methods:
            // the null check runs after runBlocking returns and inside the callable.
            runBlocking {
                dataSource.getConsents(lineNumber)
            } ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(
            schedulerProvider.ioScheduler
        )
    }

    override fun unsubscribeProduct(
        msisdn: String,
        productId: String
    ): Single<BaseResponseModel> =
        Single.fromCallable {
            // Only the msisdn and product id are sent, and the call builds no request body. The
            // Single emits the data source's BaseResponseModel as it was returned.
            runBlocking { dataSource.deleteMobileOffer(msisdn, productId) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun unsubscribeMyService(
        lineNumber: String,
        authorizationId: String
    ): Single<MyServiceUnsubscribeResponseDTO> =
        Single.fromCallable {
            runBlocking {
                // The request body is built here with default constructor values, so callers
                // supply only the line number and authorization id.
                dataSource.unsubscribeService(
                    lineNumber = lineNumber,
                    authorizationId = authorizationId,
                    myServiceUnsubscribeResponseModel = MyServicesUnsubscribeRequestDTO()
                )
            } ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun confirmUnsubscribeOffer(
        cartId: String,
        requestModel: UnsubscribeOfferConfirmRequestDTO
    ): Single<UnsubscribeOfferConfirmResponseDTO> =
        Single.fromCallable {
            // The cart id is passed separately from the request model, as the data source expects.
            // The confirmation response is emitted as returned.
            runBlocking { dataSource.confirmCartChoice(cartId, requestModel) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun getMyServices(lineNumber: String, family: String): Single<MyServicesResponseDTO> =
        Single.fromCallable {
            runBlocking { dataSource.getServicesByFamily(lineNumber, family) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)


    override fun sendConsent(lineNumber: String, requestModel: ConsentSendRequestDTO): Completable =
        Completable.fromCallable {
            // Completable.fromCallable throws away the returned value. The elvis check still runs
            // first, so a null from sendConsents ends in an error instead of normal completion.
            runBlocking { dataSource.sendConsents(lineNumber, requestModel) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun ceaseFixedOffer(requestModel: CeaseFixedOfferRequestDTO): Single<CeaseFixedOfferResponseDTO> =
        Single.fromCallable {
            // Unlike most methods here it takes no line number. Everything the data source needs
            // travels inside the request model.
            runBlocking { dataSource.ceaseFixedOffer(requestModel) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun getMyLandLineOffers(lineNumber: String): Single<MyLandLineOffersResponseDTO> =
        Single.fromCallable {
            runBlocking { dataSource.getLandlineOffers(lineNumber) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun saveConsents(
        lineNumber: String,
        consents: List<ConsentStatusUiModel>
    ): Completable =
        Completable.fromCallable {
            runBlocking {
                // Converts the UI consent models into a ConsentSendRequestDTO, keeping list order,
                // and sends it through the same data source method that sendConsent uses. An empty
                // consents list sends an empty consentsList rather than skipping the call.
                dataSource.sendConsents(
                    lineNumber = lineNumber,
                    consentSendRequestDTO = ConsentSendRequestDTO(
                        consentsList = consents.map {
                            // Only the accepted flag is re-encoded, while type and typology are
                            // copied unchanged. For example, two consents with accepted true and
                            // false become flags "Y" and "N".
                            ConsentItemDTO(
                                type = it.type,
                                typology = it.typology,
                                flag = if (it.accepted) "Y" else "N"
                            )
                        }
                    ))
            } ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

}
