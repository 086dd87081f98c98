/*
 * Loads the assistance configuration through the remote data source and turns it into a UI model
 * for the given user type and line flags. The Single never fails: any error becomes an error UI
 * model. The blocking fetch runs on the IO scheduler, while mapping and the fallback run after the
 * switch to the main scheduler.
 */
package it.tim.data.repositories.assistance

import io.reactivex.Single

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.assistance.AssistanceDataSource
import it.tim.data.datasources.remote.dto.assistance.AssistanceConfigurationDTO
import it.tim.data.extensions.toAssistanceConfigurationUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.assistance.AssistanceDataUiModel
import it.tim.domain.models.assistance.AssistanceErrorUiModel
import it.tim.domain.models.common.UserType
import it.tim.domain.repositories.assistance.AssistanceRepository
import it.tim.mytim.utils.StringsManager

import it.ixdevex.centodiciannove.R

import kotlinx.coroutines.runBlocking

class AssistanceRepositoryImpl(
    private val stringsManager: StringsManager,
    private val assistanceDataSource: AssistanceDataSource,
    private val schedulerProvider: SchedulerProvider
) : AssistanceRepository {

    override fun getAssistanceData(
        userType: UserType,
        mobileLine: Boolean,
        isNativeUser: Boolean
    ): Single<AssistanceDataUiModel> {
        // fromCallable defers the blocking fetch until subscription. Any exception from the fetch
        // or the mapping is replaced by an error model whose text comes from stringMap, and it is
        // empty when the map is null or the key is missing.
        return Single.fromCallable { fetchStartingData() }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { assistanceConfigurationDto ->
                assistanceConfigurationDto.toAssistanceConfigurationUiModel(
                    stringsManager,
                    userType,
                    mobileLine,
                    isNativeUser
                )
            }.onErrorReturnItem(
                AssistanceErrorUiModel(
                    R.drawable.ic_bundle_error,
                    message = stringsManager.stringMap?.get("Bundle_Error_Message").orEmpty(),
                    buttonLabel = stringsManager.stringMap?.get("Bundle_Error_Reload").orEmpty()
                )
            )
    }

    /**
     * runBlocking holds the calling IO thread until the suspending fetch returns. A null result
     * becomes a NetworkException with a generic error, which getAssistanceData turns into the
     * error model.
     */
    private fun fetchStartingData(): AssistanceConfigurationDTO =
        runBlocking {
            assistanceDataSource.fetchAssistanceConfiguration(
                "https://resources.example/content/dam/jconfigurator/json-published/configurazione-app/assistenza/assistenza.json"
            )
        } ?: throw NetworkException(ErrorResponse.generic())
}
