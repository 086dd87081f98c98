/*
 * Adapts the suspend calls of TopUpDataSource into RxJava Singles for the top-up domain
 * repository. Each method wraps its call in Single.fromCallable and waits on it with runBlocking
 * inside the callable. It runs on the io scheduler from SchedulerProvider, so no request starts
 * until someone subscribes. A null result from the data source becomes a NetworkException carrying
 * ErrorResponse.generic(). Only the trial-line check does more: it maps the reply on the main
 * scheduler and swaps most failures for NoTrialLineUiModel.
 */
package it.tim.data.repositories

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.TopUpDataSource
import it.tim.data.datasources.remote.dto.prelogin.AmountResponseDTO
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO
import it.tim.data.extensions.toTrialLineUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.topup.NoTrialLineUiModel
import it.tim.domain.models.topup.TrialLineUIModel
import it.tim.domain.repositories.TopUpRepository
import it.tim.mytim.features.topupsim.network.models.request.CheckoutRequestModel
import it.tim.mytim.features.topupsim.network.models.request.RicaricardRequestModel
import it.tim.mytim.features.topupsim.network.models.response.RicaricardResponseModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.request.ActivateArRequestModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.ActivateArResponseModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.CheckRAByLineResponseModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.TopupAutoCatalogoResponseModel
import it.tim.mytim.features.topupsim.sections.single.AmountUiModel
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * KoinComponent is implemented so that checkTrialLine can call get() to resolve a dependency from
 * the Koin container while mapping.
 */
class TopUpRepositoryImpl(
    private val dataSource: TopUpDataSource,
    private val schedulerProvider: SchedulerProvider
) : TopUpRepository, KoinComponent {

    override fun getTopUpAmounts(): Single<AmountResponseDTO> {
        // runBlocking holds the io thread until getAmounts returns. A null reply is thrown inside
        // the callable, so subscribers get it through onError rather than as a crash.
        return Single.fromCallable {
            runBlocking { dataSource.getAmounts() } ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun activateAutoTopUp(
        msisdn: String,
        type: String,
        requestModel: ActivateArRequestModel
    ): Single<ActivateArResponseModel> {
        return Single.fromCallable {
            // The msisdn, type and request model go to the data source unchanged; a null reply
            // fails the same way as the other calls.
            runBlocking { dataSource.activateAutoRecharge(
                msisdn,
                type,
                requestModel
            ) } ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun checkTrialLine(
        msisdn: String,
        amountUiModelList: List<AmountUiModel>
    ): Single<TrialLineUIModel> {
        return Single.fromCallable {
            // A null reply throws here, and that error then passes through the onErrorResumeNext
            // below like any other failure.
            runBlocking { dataSource.getTrialLine(msisdn) } ?: throw NetworkException(
                ErrorResponse.generic()
            )
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { trialLineResponseDTO ->
                trialLineResponseDTO.toTrialLineUiModel(
                    get(),
                    msisdn,
                    amountUiModelList
                )
            }
            .onErrorResumeNext { throwable: Throwable ->
                // An expired session is passed on; any other failure hides the trial banner
                if ((throwable as? NetworkException)?.response?.errorCode == "Expired_Session") {
                    // The safe cast gives null for any throwable that is not a NetworkException,
                    // so only an errorCode exactly equal to "Expired_Session" reaches this branch.
                    Single.error(throwable)
                } else {
                    // The explicit type argument keeps both branches typed as
                    // Single<TrialLineUIModel>.
                    Single.just<TrialLineUIModel>(NoTrialLineUiModel)
                }
            }
    }

    /**
     * There is no observeOn here, so the checkout result arrives on the io scheduler unless the
     * caller switches threads.
     */
    override fun checkout(requestModel: CheckoutRequestModel): Single<CheckoutResponseDTO> {
        return Single.fromCallable {
            runBlocking { dataSource.checkout(requestModel) }
                ?: throw NetworkException(ErrorResponse.generic())
        }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * This follows the same blocking-on-io pattern, keyed only by msisdn.
     */
    override fun checkRaByLine(msisdn: String): Single<CheckRAByLineResponseModel> {
        return Single.fromCallable {
            runBlocking { dataSource.checkAutoRecharge(msisdn) }
                ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * The card request model goes through as is; a null response becomes the generic
     * NetworkException.
     */
    override fun rechargeCard(requestModel: RicaricardRequestModel): Single<RicaricardResponseModel> {
        return Single.fromCallable {
            runBlocking { dataSource.submitRicaricard(requestModel) }
                ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * The catalogue is looked up by serviceCode, and a null offer fails with the generic error.
     */
    override fun getTopUpAutoCatalog(serviceCode: String): Single<TopupAutoCatalogoResponseModel> {
        return Single.fromCallable {
            runBlocking { dataSource.getAutoRechargeOffer(serviceCode) }
                ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }
}
