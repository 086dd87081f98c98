/*
 * Reconciles locally stored ticket purchases in a WorkManager background job. It first loads the
 * ticketing config and the active purchases together, then handles each ticket by status. Expired
 * purchased tickets are saved as expired, and live ones get alarms and a permanent notification.
 * Pending tickets past the purchase timeout are removed, and stop or renew tickets past it are
 * saved as expired or purchased. Each Rx call is bridged into the coroutine with
 * suspendCancellableCoroutine and its own CompositeDisposable, so saves run one after another.
 * Work is started through the companion enqueue, which passes the alarm flag as input data.
 */
package it.tim.mytim.features.ticketing.common

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.entities.TicketPurchasedEntity
import it.tim.domain.models.ticketing.ConfigTicketingUiModel
import it.tim.domain.models.ticketing.PurchaseStatus
import it.tim.domain.models.ticketing.TicketDuration
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class TicketingPurchaseWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {


    /**
     * Koin lazy injection, resolved only on the first read of schedulerProvider, when the config
     * and purchase queries are built.
     */
    private val schedulerProviderLazy = inject<SchedulerProvider>()
    private val schedulerProvider get() = schedulerProviderLazy.value


    override suspend fun doWork(): Result {
        Timber.tag(TAG).e("Ticketing worker started")
        // Defaults to false when the flag is missing, which turns off all alarm and notification
        // scheduling below.
        val arePermissionsActive = inputData.getBoolean(ENABLE_ALARMS, false)

        val interactor = TicketingInteractor()

        // Ogni operazione usa un nuovo CompositeDisposable; alla fine viene rilasciato l'ultimo
        var disposable = CompositeDisposable()
        // Exceptions thrown while processing tickets are logged and swallowed, so the worker still
        // returns success; only a null result leads to failure.
        try {
            // Suspends until the zip emits, errors or completes empty; every path resumes with a
            // pair, so on any error the loop sees the default config and an empty list and does
            // nothing.
            suspendCancellableCoroutine<Pair<ConfigTicketingUiModel, List<TicketPurchasedEntity>>?> { cancel ->
                val single1 = interactor.getTicketingConfig().subscribeOn(schedulerProvider.newThreadScheduler) //Prendo la configurazione
                    .onErrorReturnItem(ConfigTicketingUiModel())    // se non riuscita uso configurazione di default
                    .toMaybe()
                // This query has no fallback, so if it fails the zip errors and the default pair
                // is used.
                val single2 = interactor.getActivePurchases().subscribeOn(schedulerProvider.newThreadScheduler)
                disposable.add(
                    Maybe.zip(single1, single2, { config, ticketList -> Pair(config, ticketList) })
                        .subscribe({
                            cancel.resume(it)
                        }, { // In caso di errore restituisco valori di default
                            cancel.resume(Pair(ConfigTicketingUiModel(), emptyList()))

                        }, {
                            cancel.resume(Pair(ConfigTicketingUiModel(), emptyList())) // Nessun risultato: restituisco valori di default
                        })
                )
                // If WorkManager stops the worker while it waits, disposing ends the pending Rx
                // subscriptions.
                cancel.invokeOnCancellation {
                    if (!disposable.isDisposed) disposable.dispose()
                }
            }?.let {
                val (config, ticketList) = it
                for (ticket in ticketList) {
                    // Read for each ticket, so every ticket is checked against the current time
                    // rather than the worker's start time.
                    val timeNowMillis = System.currentTimeMillis()
                    when (ticket.status) {
                        PurchaseStatus.PURCHASED -> {
                            // Compared with currentTimeMillis, so expireTimestamp must be epoch
                            // milliseconds.
                            if (timeNowMillis > ticket.expireTimestamp) { //Il ticket è scaduto
                                ticket.status = PurchaseStatus.EXPIRED
                                // Reassigning keeps the cancellation handler and the finally block
                                // pointing at the save now in flight.
                                disposable = CompositeDisposable()
                                // The Boolean result is ignored, so a failed save is not retried
                                // and the loop moves on.
                                suspendCancellableCoroutine<Boolean> { cont ->
                                    disposable.add(
                                        interactor.saveTicketEntity(ticket).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ cont.resume(true) }, { cont.resume(false) })
                                    )
                                    cont.invokeOnCancellation {
                                        if (!disposable.isDisposed) disposable.dispose()
                                    }
                                }
                            } else { //il ticket è futuro
                                if (arePermissionsActive) {
                                    // Tickets that still need validating get the permanent
                                    // notification but no alarms.
                                    if (ticket.duration != TicketDuration.TICKET_DA_CONVALIDARE) { // non programmo alcuna notifica per i ticket da convalidare
                                        TicketingUtils.scheduleTicketAlarms(applicationContext, ticket)
                                    }
                                    TicketingUtils.showPermanentNotification(applicationContext, ticket)
                                }
                            }
                        }
                        PurchaseStatus.PENDING -> {
                            // purchaseTimeout is in seconds; with 300, a pending purchase older
                            // than 300000 ms is removed.
                            if (timeNowMillis - ticket.purchaseTimestamp > config.purchaseTimeout * 1000) {
                                disposable = CompositeDisposable()
                                suspendCancellableCoroutine<Boolean> { cont ->
                                    disposable.add(
                                        interactor.removePurchase(ticket.purchaseId).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ cont.resume(true) }, { cont.resume(false) })
                                    )
                                    cont.invokeOnCancellation {
                                        if (!disposable.isDisposed) disposable.dispose()
                                    }
                                }
                                // Logged whether or not the removal succeeded, since the result is
                                // not checked.
                                Timber.tag(TAG).e("Removed pending ticket ")
                            }
                        }
                        PurchaseStatus.STOP -> {
                            if (timeNowMillis - ticket.purchaseTimestamp > config.purchaseTimeout * 1000) {
                                // Example: a stopped ticket older than the timeout whose expiry is
                                // still ahead goes back to PURCHASED, otherwise it becomes
                                // EXPIRED; either way no alarms are set in this run.
                                ticket.status = if (timeNowMillis > ticket.expireTimestamp) PurchaseStatus.EXPIRED else PurchaseStatus.PURCHASED
                                disposable = CompositeDisposable()
                                suspendCancellableCoroutine<Boolean> { cont ->
                                    disposable.add(
                                        interactor.saveTicketEntity(ticket).observeOn(
                                            AndroidSchedulers.mainThread()
                                        ).subscribe({ cont.resume(true) }, { cont.resume(false) })
                                    )
                                    cont.invokeOnCancellation {
                                        if (!disposable.isDisposed) disposable.dispose()
                                    }
                                }
                            }

                        }
                        PurchaseStatus.RENEW -> {
                            if (timeNowMillis - ticket.purchaseTimestamp > config.purchaseTimeout * 1000) {
                                // Same resolution as STOP: an old renew attempt falls back to
                                // PURCHASED or EXPIRED depending on the expiry time.
                                ticket.status = if (timeNowMillis > ticket.expireTimestamp) PurchaseStatus.EXPIRED else PurchaseStatus.PURCHASED
                                disposable = CompositeDisposable()
                                suspendCancellableCoroutine<Boolean> { cont ->
                                    disposable.add(
                                        interactor.saveTicketEntity(ticket).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ cont.resume(true) }, { cont.resume(false) })
                                    )
                                    cont.invokeOnCancellation {
                                        if (!disposable.isDisposed) disposable.dispose()
                                    }
                                }
                            }
                        }
                        else -> {
                            // Any other status, such as an already expired ticket, is only logged.
                            Timber.tag(TAG).e("Nothing to do for ticket status %s", ticket.status.value)
                        }
                    }
                }
            } ?: run {
                if (!disposable.isDisposed) disposable.dispose()
                // Returning from inside run leaves doWork, but the finally block still runs first.
                return Result.failure()
            }
        } catch (e: Throwable) {
            Timber.tag(TAG).i(e)
        } finally {
            // Releases only the disposable of the last operation.
            if (!disposable.isDisposed) disposable.dispose()
        }
        Timber.tag(TAG).e("Ticketing worker ending")
        return Result.success()
    }


    companion object {
        private val TAG = TicketingPurchaseWorker::class.java.simpleName
        /**
         * Input data key, written by enqueue and read in doWork.
         */
        private const val ENABLE_ALARMS = "enable_alarm_extra"

        /**
         * A null context silently skips scheduling.
         */
        fun enqueue(context: Context?, enableAlarms: Boolean) {
            context ?: return
            val worker = OneTimeWorkRequestBuilder<TicketingPurchaseWorker>().setInputData(
                workDataOf(ENABLE_ALARMS to enableAlarms)
            ).build()
            // The unique name with APPEND_OR_REPLACE adds this request after any queued or running
            // run, or starts a new chain if the earlier one failed or was cancelled.
            WorkManager.getInstance(context).enqueueUniqueWork("ticketing_purchase_work", ExistingWorkPolicy.APPEND_OR_REPLACE, worker)
        }
    }

}
