/*
 * Loads automatic top-up texts from a fixed endpoint on the I/O scheduler and writes the first
 * entry of each string group into the shared StringsManager. A null response or any error falls
 * back to a default response, so the Completable completes instead of failing.
 */
package it.tim.data.repositories.shop

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.shop.TopUpStringsDataSource
import it.tim.data.datasources.remote.dto.shop.AutoTopupStringsResponseDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.TopUpStringsRepository
import it.tim.mytim.features.topupsim.network.models.response.strings.AutomaticRechargeInROLStrings
import it.tim.mytim.features.topupsim.network.models.response.strings.AutomaticRechargeStrings
import it.tim.mytim.utils.StringsManager
import kotlinx.coroutines.runBlocking

class TopUpStringsRepositoryImpl(
    private val topUpStringsDataSource: TopUpStringsDataSource,
    private val stringsManager: StringsManager,
    private val schedulerProvider: SchedulerProvider
) : TopUpStringsRepository {
    override fun loadTopUpStrings(): Completable {
        // The null check throws inside the callable so that onErrorReturnItem handles it together
        // with request errors.
        return Single.fromCallable {
            runBlocking {
                topUpStringsDataSource.getTopUpStrings("https://api.operator.example/api/topup/getConfiguration")
            } ?: throw NetworkException(ErrorResponse.networkError())
        }.onErrorReturnItem(AutoTopupStringsResponseDTO())
            .flatMapCompletable { response ->
                stringsManager.automaticRechargeInROLStrings = response.automaticRechargeInROLStrings?.firstOrNull()
                    ?: AutomaticRechargeInROLStrings()
                // An absent or empty list falls back to a default-constructed object, so both
                // manager fields are always assigned.
                stringsManager.automaticRechargeStrings = response.automaticRechargeStrings?.firstOrNull()
                    ?: AutomaticRechargeStrings()
                Completable.complete()
            }.subscribeOn(schedulerProvider.ioScheduler)
    }
}
