/*
 * Runs a one-off background job for a purchased ticket: it loads the ticket by id and, depending
 * on the action passed in, either marks it expired, saves it and updates its notifications, or
 * warns that it is about to expire. enqueue packs the purchase id and action into the work input
 * under the same two keys doWork reads back. Each Rx call is turned into a suspending wait, so the
 * steps run strictly in order.
 */
package it.tim.mytim.features.ticketing.common.worker

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.reactivex.disposables.CompositeDisposable
import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.local.entities.TicketPurchasedEntity
import it.tim.domain.models.ticketing.PurchaseStatus
import it.tim.domain.models.ticketing.ServiceProviderUiModel.ServiceType
import it.tim.mytim.features.ticketing.common.TicketingInteractor
import it.tim.mytim.features.ticketing.common.TicketingUtils
import it.tim.mytim.workers.MyTIMWorker
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.inject
import timber.log.Timber
import kotlin.coroutines.resume

class TicketingAlarmWorker(context: Context, params: WorkerParameters) : MyTIMWorker(context, params) {

    override suspend fun doWork(): Result {
        // A missing key becomes an empty string, so a missing or blank id fails the job before any
        // lookup.
        val purchaseId = inputData.getString("purchase_id_data") ?: ""
        if (purchaseId.isBlank()) {
            return Result.failure()
        }

        var compositeDisposable = CompositeDisposable()
        val ticketingInteractor = TicketingInteractor()
        // Exactly one callback resumes the wait: the found ticket, or null on error or on
        // completion with no ticket. Null makes the job fail.
        val ticket = suspendCancellableCoroutine<TicketPurchasedEntity?> { continuation ->
            compositeDisposable.add(ticketingInteractor.findPurchaseById(purchaseId).subscribe({ ticket ->
                continuation.resume(ticket)
            }, { ex ->
                Timber.tag(tag).v(ex)
                continuation.resume(null)
            }, {
                continuation.resume(null)
            }))

            // If the worker is cancelled while waiting, the pending lookup subscription is
            // disposed.
            continuation.invokeOnCancellation {
                if (!compositeDisposable.isDisposed)
                    compositeDisposable.dispose()
            }
        } ?: return Result.failure()

        // This context is resolved through Koin injection, not taken from the constructor.
        val context by inject<Context>()

        val action = inputData.getString("action_data") ?: ""
        when (action) {
            "it.ixdevex.timpersonal.smsticketing.TICKET_EXPIRED" -> {
                Timber.tag(tag).e("il ticket $purchaseId è scaduto")

                // The status is changed on the loaded object only; the save below persists it.
                ticket.status = PurchaseStatus.EXPIRED

                // A new container is used so that this wait's cancellation handler disposes the
                // save subscription.
                compositeDisposable = CompositeDisposable()
                // The Boolean result is not checked: a failed save is only logged, and the
                // notification steps still run.
                suspendCancellableCoroutine<Boolean> { continuation ->
                    compositeDisposable.add(ticketingInteractor.saveTicketEntity(ticket).subscribe({
                        continuation.resume(true)
                    }, { ex ->
                        Timber.tag(tag).v(ex)
                        continuation.resume(false)
                    }))

                    continuation.invokeOnCancellation {
                        if (!compositeDisposable.isDisposed)
                            compositeDisposable.dispose()
                    }
                }

                // Any category other than TRANSPORT, PARKING included, gets the parking text.
                val notificationText = if (ticket.serviceCategory == ServiceType.TRANSPORT) {
                    R.string.tickets_notification_text_expired
                } else {
                    R.string.tickets_parking_notification_text_expired
                }

                // The city check is an exact, case-sensitive match on "ROMA".
                if (ticket.serviceCategory == ServiceType.PARKING && ticket.cityName == "ROMA") {
                    // se cityName == ROMA non mostrare la notifica e cancellare la precedente
                    Timber.tag(tag).e("Roma Parking: Not show expired notification")
                    TicketingUtils.cancelPermanentNotification(context, ticket)
                } else {
                    TicketingUtils.showNotification(context, context.getString(notificationText), ticket)

                    TicketingUtils.cancelPermanentNotification(context, ticket)
                }
            }
            "it.ixdevex.timpersonal.smsticketing.TICKET_NOTIFICATION" -> {
                Timber.tag(tag).e("il ticket $purchaseId sta per scadere")

                val notificationText = if (ticket.serviceCategory == ServiceType.TRANSPORT) {
                    R.string.tickets_notification_text
                } else {
                    R.string.tickets_parking_notification_text
                }

                if (ticket.serviceCategory == ServiceType.PARKING && ticket.cityName == "ROMA") {
                    // se cityName == ROMA non mostrare la notifica ma ridisegnare quella permanente
                    Timber.tag(tag).e("Roma Parking: Not show 5 minute notification")
                    TicketingUtils.cancelPermanentNotification(context, ticket)
                    // Cancelling first and then showing again redraws the permanent notification
                    // with the current ticket data.
                    TicketingUtils.showPermanentNotification(context, ticket)
                } else {
                    TicketingUtils.showNotification(context, context.getString(notificationText), ticket)
                }
            }
        }

        // An action matching neither branch still ends in success, with no notification change.
        return Result.success()
    }

    companion object {
        private val tag = TicketingAlarmWorker::class.java.simpleName

        /**
         * Builds a one-time request with no delay or constraints, so the job runs as soon as
         * WorkManager schedules it.
         */
        fun enqueue(context: Context, purchaseId: String, action: String) {
            val workManager = WorkManager.getInstance(context)
            val data = Data.Builder()
                    .putString("purchase_id_data", purchaseId)
                    .putString("action_data", action)
                    .build()

            val alarmRequest = OneTimeWorkRequestBuilder<TicketingAlarmWorker>()
                    .setInputData(data)
                    .build()
            workManager.enqueue(alarmRequest)
        }
    }
}
