/*
 * Reports that a push notification arrived by sending its analytics fields through
 * AnalyticsPushInteractor as background work. enqueue serializes the PushNotificationContent to
 * JSON under KEY_CONTENT and schedules a one-time, network-constrained request tagged per message.
 * doWork parses that JSON back, turns it into a key/value map with buildParams and waits on the Rx
 * result. A parse problem or a FAILURE status ends the work as failed, while any other error
 * yields retry so that WorkManager runs it again later.
 */
package it.tim.mytim.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.gson.GsonBuilder
import it.tim.mytim.pushnotification.AnalyticsPushInteractor
import it.tim.mytim.pushnotification.MyTIMFirebaseMessagingService
import it.tim.mytim.pushnotification.model.PushNotificationContent
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AnalyticsPushAckWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : MyTIMWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {

        // A thrown parse error and a null result, such as input with no content string, both end
        // the work as failed without a retry, because a later run would read the same input.
        val notificationContent: PushNotificationContent = try {
             GsonBuilder().create().fromJson(inputData.getString(KEY_CONTENT),
                 PushNotificationContent::class.java)
        } catch (exception: Exception) {
            Timber.tag(tag).w("Unable to parse content data")
            return Result.failure()
        } ?: run {
            Timber.tag(tag).w("Missing push content")
            return Result.failure()
        }

        // suspendCoroutine holds doWork until one of the callbacks below resumes it. Completion of
        // the tracking call gives success, and each path resumes once.
        return suspendCoroutine { cont ->
            try {
                AnalyticsPushInteractor().trackPushAnalytics(buildParams(notificationContent))
                    .subscribe(
                        {
                            cont.resume(Result.success())
                        },
                        { error ->
                            cont.resume(
                                if (error.status == Status.FAILURE) {
                                    Result.failure()
                                } else {
                                    Result.retry()
                                }
                            )
                        }
                    )
            } catch (exception: Exception) {
                // An exception thrown while building the params or subscribing is sorted by the
                // same status rule as an Rx error.
                cont.resume(
                    if (exception.status == Status.FAILURE) {
                        Result.failure()
                    } else {
                        Result.retry()
                    }
                )
            }
        }
    }

    /**
     * The analytics request destructures into seven field names followed by their values in the
     * same order, with the sixth name skipped. Each value is put under its matching name.
     */
    fun buildParams(content: PushNotificationContent): Map<String, String> {
        // The sixth component is not sent
        val (
            keyUcidAccount : String,
            keyContactID : String,
            keyOfferID : String,
            keyOfferName : String,
            keyReferringApp : String,
            _,
            keyPropositiondID : String,
            keyPropositionName : String,
            ucidAccount : String?,
            contactID : String?,
            offerID : String,
            offername : String,
            referringApp : String,
            propositionID : String,
            propositionName : String
        ) = MyTIMFirebaseMessagingService.createAnalyticsRequest(content)

        val params = hashMapOf<String, String>().apply {
            // The account and contact values may be null and are then left out, so content with no
            // contact ID gives a map of six entries instead of seven.
            ucidAccount?.let {
                this[keyUcidAccount] = it
            }
            contactID?.let {
                this[keyContactID] = it
            }
            this[keyOfferID] = offerID
            this[keyOfferName] = offername
            this[keyPropositiondID] = propositionID
            this[keyPropositionName] = propositionName
            this[keyReferringApp] = referringApp
        }

        return params
    }

    companion object {
        private val tag: String = AnalyticsPushAckWorker::class.java.simpleName
        /**
         * Input-data key written by enqueue and read back by doWork.
         */
        private const val KEY_CONTENT =  "content"


        /**
         * Must run with content that serializes to JSON, because the worker rebuilds everything
         * from that string.
         */
        fun enqueue(context: Context, content: PushNotificationContent){
            val contentString : String = try {
                GsonBuilder().create().toJson(content)
            } catch (exception: Exception) {
                Timber.tag(tag).e("Unable to format content data")
                ""
            }
            // A serialization error leaves an empty string, which skips scheduling entirely.
            if (contentString.isNotBlank()) {

                WorkManager.getInstance(context).apply {
                    // With message_id 42 the tag is "Analytics-42". Cancelling by that tag first
                    // drops unfinished acks for the same message, leaving only this new request.
                    val workerId = String.format("Analytics-%s", content.message_id)
                    cancelAllWorkByTag(workerId)

                    val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()

                    val inputData = Data.Builder()
                        .putString(KEY_CONTENT, contentString)
                        .build()

                    val request: OneTimeWorkRequest = OneTimeWorkRequest
                        .Builder(AnalyticsPushAckWorker::class.java)
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .addTag(workerId)
                        .build()

                    enqueue(request)

                }
            }
        }
    }
}
