/*
 * Exposes web-callback checks and bookings as RxJava Singles by wrapping the data source's suspend
 * calls. Each public method runs a blocking fetch on the IO scheduler, switches to the main
 * scheduler and then maps the response DTO to a UI model. A null DTO becomes a NetworkException
 * with a generic error, which the Single emits as its error.
 */
package it.tim.data.repositories.webcallback

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.webcallback.WebCallbackDataSource
import it.tim.data.datasources.remote.dto.webcallback.AvailabilityWebCallbackResponseDTO
import it.tim.data.datasources.remote.dto.webcallback.WebCallBackRequestDTO
import it.tim.data.datasources.remote.dto.webcallback.WebCallBackResponseDTO
import it.tim.data.extensions.toAvailabilityWebCallbackUiModel
import it.tim.data.extensions.toWebCallbackResultUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel
import it.tim.domain.models.webcallback.WebCallbackResultUiModel
import it.tim.domain.repositories.webcallback.WebCallbackRepository
import kotlinx.coroutines.runBlocking

class WebCallbackRepositoryImpl(
    private val webCallbackDataSource: WebCallbackDataSource,
    private val schedulerProvider: SchedulerProvider,
) : WebCallbackRepository {

    /**
     * The section is never sent to the server; it only feeds the UI-model mapping, which runs on
     * the main scheduler because observeOn comes before map.
     */
    override fun checkAssistanceAvailability(contextId: String, section: Int): Single<AvailabilityWebCallbackUiModel> =
        Single.fromCallable { fetchAssistanceAvailability(contextId) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { dto -> dto.toAvailabilityWebCallbackUiModel(section) }

    /**
     * The section chooses the corporate and channel codes in fetchWebCallbackResult rather than
     * being passed to the mapper.
     */
    override fun scheduleWebCallback(phoneNumber: String, section: Int): Single<WebCallbackResultUiModel> =
        Single.fromCallable { fetchWebCallbackResult(section, phoneNumber) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { dto -> dto.toWebCallbackResultUiModel() }

    private fun fetchAssistanceAvailability(contextId: String): AvailabilityWebCallbackResponseDTO {
        // runBlocking holds the subscribing IO thread until the suspend call returns.
        val dto = runBlocking { webCallbackDataSource.checkAssistantAvailability(contextId) }
        return dto ?: throw NetworkException(ErrorResponse.generic())
    }

    private fun fetchWebCallbackResult(menuBlock: Int, phone: String): WebCallBackResponseDTO {
        // Picks the call-center corporate and channel code for the menu section
        val (corporate, mtcant) = when (menuBlock) {
            // For example, section 6 sends serviceType "187" with ab "WEB187-14", while an
            // unlisted section such as 1 falls through to "119" and "WEB119-61".
            4, 6, 8 -> "187" to "WEB187-14"
            13, 14 -> "MAGNIFICA" to "WEB187-17"
            15 -> "187" to "WEB187-19"
            else -> "119" to "WEB119-61"
        }
        val dto = runBlocking {
            webCallbackDataSource.sendWebCallback(
                WebCallBackRequestDTO(
                    cli = phone,
                    ab = mtcant,
                    serviceType = corporate,
                )
            )
        }
        return dto ?: throw NetworkException(ErrorResponse.generic())
    }
}
