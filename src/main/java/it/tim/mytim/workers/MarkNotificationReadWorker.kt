/*
 * Queues and runs a background job that reports one notification as read once the device has a
 * network connection. enqueueMarkRead builds a unique one-time request keyed by the notification
 * id and passes the id as input data. doWork reads the id back and stops with failure if it is
 * absent or the user is not authenticated. It then bridges the Rx call into the coroutine,
 * resuming with success, failure or retry according to toWorkerStatus, and disposes the
 * subscription if cancelled.
 */
package it.tim.mytim.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.reactivex.disposables.CompositeDisposable
import it.tim.domain.manager.UserManager
import it.tim.domain.repositories.notifications.NotificationsCenterRepository
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.inject
import timber.log.Timber

class MarkNotificationReadWorker constructor(
    appContext: Context,
    params: WorkerParameters
) : MyTIMWorker(
    appContext = appContext,
    params = params
) {
    companion object {
        private val TAG = MarkNotificationReadWorker::class.java.simpleName

        @JvmStatic
        fun enqueueMarkRead(context: Context, notificationId: String) {
            // Blank ids are dropped without enqueueing, so doWork never receives an empty id
            // through this method.
            if (notificationId.isBlank()) 
                return
            val workManager = WorkManager.getInstance(context)
            // The same string names the unique work and tags it; id "42" gives "Notification-42",
            // so a second call for "42" while that work is pending leaves it in place under KEEP.
            val workTag = "Notification-${notificationId}"
            workManager.enqueueUniqueWork(
                workTag,
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<MarkNotificationReadWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .setInputData(
                        Data.Builder()
                            .putString("notificationId", notificationId)
                            .build()
                    )
                    .addTag(workTag)
                    .build()
            )
        }
    }

    override suspend fun doWork(): Result {
        // The key must match the one written in enqueueMarkRead; a missing value ends the work
        // with failure rather than retry.
        val notificationId = inputData.getString("notificationId") ?: run {
            Timber.tag(TAG).d("Missing message ID")
            return Result.failure()
        }
        val userManager by inject<UserManager>()
        // Unauthenticated users get failure, so WorkManager schedules no retry.
        if (!userManager.getUser().isAuthenticated)
            return Result.failure()
        return suspendCancellableCoroutine { cont ->
            val disposable = CompositeDisposable()
            try {
                val repository by inject<NotificationsCenterRepository>()
                // The id is wrapped in a single-element list; whichever callback fires resumes the
                // continuation, and errors that toWorkerStatus maps to FAILURE end the work while
                // any other status asks for a retry.
                disposable.add(repository.markNotificationsRead(listOf(notificationId)).subscribe( {
                    Timber.tag(TAG).e("Read notification sent")
                    cont.resume(Result.success())
                }, { error ->
                    Timber.tag(TAG).v(error)
                    cont.resume(
                        when (toWorkerStatus(error)) {
                            Status.FAILURE -> Result.failure()
                            else -> Result.retry()
                        }
                    )
                } ))
            } catch (error: Exception) {
                // Exceptions thrown while resolving the repository or subscribing get the same
                // failure-or-retry mapping as stream errors.
                cont.resume(
                    when (toWorkerStatus(error)) {
                        Status.FAILURE -> Result.failure()
                        else -> Result.retry()
                    }
                )
            }
            // Cancelling the coroutine disposes the pending subscription so the repository call no
            // longer delivers to its callbacks.
            cont.invokeOnCancellation {
                if (!disposable.isDisposed) 
                    disposable.dispose()
            }
        }
    }

}
