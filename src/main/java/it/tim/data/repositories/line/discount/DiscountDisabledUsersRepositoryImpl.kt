/*
 * Loads the disabled-users discount configuration from a fixed address through the data source,
 * wrapped in a Single that runs on the I/O scheduler. A null result becomes a NetworkException
 * carrying the elc003 error.
 */
package it.tim.data.repositories.line.discount

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.line.discount.DiscountDisabledUsersDataSource
import it.tim.data.datasources.remote.dto.myline.AgevolazioneDisabiliResponseDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.line.discount.DiscountDisabledUsersRepository
import kotlinx.coroutines.runBlocking

class DiscountDisabledUsersRepositoryImpl(
    private val discountDisabledUsersDataSource: DiscountDisabledUsersDataSource,
    private val schedulerProvider: SchedulerProvider,
) : DiscountDisabledUsersRepository {

    override fun getDisabledUsersDiscount(): Single<AgevolazioneDisabiliResponseDTO> =
        Single.fromCallable {
            // Blocks the I/O thread until the suspend fetch finishes, so the Single emits only
            // after the response is ready.
            runBlocking {
                discountDisabledUsersDataSource.fetchDisabledUsersDiscount(
                    "https://assets.example/content/dam/caring/agevolazione_disabili/config.json",
                )
            } ?: throw NetworkException(ErrorResponse.elc003())
        }
            .subscribeOn(schedulerProvider.ioScheduler)
}
