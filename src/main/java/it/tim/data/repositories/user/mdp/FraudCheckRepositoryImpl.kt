/*
 * Runs the suspending fraud check for a process and billing account on the IO scheduler. The
 * response then goes to FraudCheckResultMapper on the main scheduler, which turns it into
 * completion or an error.
 */
package it.tim.data.repositories.user.mdp

import io.reactivex.Completable
import io.reactivex.Single

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.user.mdp.FraudCheckDataSource
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.user.mdp.FraudCheckRepository

import kotlinx.coroutines.runBlocking

class FraudCheckRepositoryImpl(
    private val fraudCheckDataSource: FraudCheckDataSource,
    private val schedulerProvider: SchedulerProvider
) : FraudCheckRepository {

    override fun checkFraud(process: String, billingAccountId: String): Completable =
        Single.fromCallable {
            // A null response throws a generic NetworkException inside fromCallable, so the
            // Completable errors before the mapper runs.
            runBlocking {
                fraudCheckDataSource.checkFraud(process, billingAccountId)
            } ?: throw NetworkException(ErrorResponse.generic())
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .flatMapCompletable(FraudCheckResultMapper)

    companion object
}
