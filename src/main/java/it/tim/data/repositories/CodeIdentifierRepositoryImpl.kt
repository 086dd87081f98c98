/*
 * Exposes remote PIN operations (create, change, delete, fetch) as RxJava streams by running each
 * data-source call inside runBlocking within fromCallable, so the call starts only on subscription
 * and blocks an IO-scheduler thread until it returns. Each private helper turns a null result into
 * a NetworkException, which the stream emits as an error. The three write operations discard the
 * response and only signal completion or error, while the fetch alone maps its response to a UI
 * model.
 */
package it.tim.data.repositories

import io.reactivex.Completable
import io.reactivex.Single

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.CodeIdentifierDataSource
import it.tim.data.datasources.remote.dto.user.codeidentifier.ChangePinRequestDTO
import it.tim.data.datasources.remote.dto.user.codeidentifier.CodeIdentifierResponseDTO
import it.tim.data.datasources.remote.dto.user.codeidentifier.CreatePinRequestDTO
import it.tim.data.extensions.toCodeIdentifierBaseUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.user.codeidentifier.CodeIdentifierBaseUiModel
import it.tim.domain.repositories.CodeIdentifierRepository

import kotlinx.coroutines.runBlocking

class CodeIdentifierRepositoryImpl(
    private val codeIdentifierDataSource: CodeIdentifierDataSource,
    private val schedulerProvider: SchedulerProvider
) : CodeIdentifierRepository {
    override fun submitPin(pin: String): Completable =
        Completable
            .fromCallable { createPinBlocking(pin) }
            .subscribeOn(schedulerProvider.ioScheduler)

    override fun savePin(pin: String): Completable =
        Completable
            .fromCallable { changePinBlocking(pin) }
            .subscribeOn(schedulerProvider.ioScheduler)

    override fun resetCodeIdentifier(): Completable =
        Completable
            .fromCallable { deletePinBlocking() }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Because observeOn comes before map, the conversion to the UI model runs on the main
     * scheduler, while the data-source call stays on the IO scheduler.
     */
    override fun getCodeIdentifierInfo(): Single<CodeIdentifierBaseUiModel> =
        Single
            .fromCallable { getPinBlocking() }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toCodeIdentifierBaseUiModel() }

    private fun createPinBlocking(pin: String): CodeIdentifierResponseDTO {
        // A null from the data source becomes a NetworkException with a default ErrorResponse, and
        // since it is thrown inside fromCallable it reaches subscribers as onError.
        return runBlocking {
            codeIdentifierDataSource.createPin(CreatePinRequestDTO(pin))
        } ?: throw NetworkException(ErrorResponse())
    }

    private fun changePinBlocking(pin: String): CodeIdentifierResponseDTO {
        return runBlocking {
            codeIdentifierDataSource.changePin(ChangePinRequestDTO(pin))
        } ?: throw NetworkException(ErrorResponse())
    }

    private fun deletePinBlocking(): CodeIdentifierResponseDTO {
        return runBlocking {
            codeIdentifierDataSource.deletePin()
        } ?: throw NetworkException(ErrorResponse())
    }

    private fun getPinBlocking(): CodeIdentifierResponseDTO {
        return runBlocking {
            codeIdentifierDataSource.getPin()
        } ?: throw NetworkException(ErrorResponse())
    }
}
