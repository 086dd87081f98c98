/*
 * Base coroutine worker for third-party token jobs: doWork first requires an authenticated user,
 * then maps the "library" input string to a ThirdPartAuthName and rejects UNKNOWN, and only then
 * hands the library to the subclass's executeWork. Both rejections end the work with failure and a
 * log line. Subclasses also get resolveErrorCode for turning a caught throwable into the error
 * code they store.
 */
package it.tim.mytim.workers

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.manager.UserManager
import it.tim.domain.models.thirdpart.ThirdPartAuthName
import org.koin.core.component.inject
import timber.log.Timber

abstract class ThirdPartTokenWorker(
    appContext: Context,
    params: WorkerParameters
) : MyTIMWorker(appContext, params) {

    companion object {
        private val logTag: String = ThirdPartTokenWorker::class.java.simpleName

        // Input data key that carries the library code
        @JvmStatic
        protected val libraryKey = "library"

        private fun unwrapUserManager(lazy: Lazy<UserManager>): UserManager =
            lazy.value

        /**
         * Authentication is checked before the input is read, so an unauthenticated run fails
         * whatever library it carries; failure, unlike retry, tells WorkManager not to run it
         * again.
         */
        private suspend fun executeWorkSuspend(worker: ThirdPartTokenWorker): Result {
            val userManager = unwrapUserManager(worker.inject<UserManager>())
            if (!userManager.getUser().isAuthenticated) {
                Timber.tag(logTag).e("Third part worker requirements not met")
                return Result.failure()
            }

            // Whatever valueOfCode returns for the stored string, including for a missing key,
            // only UNKNOWN is rejected here.
            val library = ThirdPartAuthName.valueOfCode(worker.inputData.getString(libraryKey))
            if (library == ThirdPartAuthName.UNKNOWN) {
                Timber.tag(logTag).e("Unrecognized third part worker")
                return Result.failure()
            }

            Timber.tag(logTag).e("Worker execution started")
            val result = worker.executeWork(library)
            return result
        }
    }

    abstract suspend fun executeWork(library: ThirdPartAuthName): Result

    override suspend fun doWork(): Result {
        return executeWorkSuspend(this)
    }

    // Prefers the server error code; otherwise reports a retry overflow or the given default
    protected fun resolveErrorCode(throwable: Throwable, defaultErrorCode: String): String {
        val networkException = throwable as? NetworkException
        // Example: a NetworkException whose response code is "401" yields "401"; any other
        // throwable yields the default while runAttemptCount is 0 to 3, and "Max_Retry_Error" from
        // the fifth run on, when the count is 4.
        return networkException?.response?.code
            ?: if (runAttemptCount > 3) "Max_Retry_Error" else defaultErrorCode
    }
}
