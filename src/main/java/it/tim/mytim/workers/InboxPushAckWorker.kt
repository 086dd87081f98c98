/*
 * Sends a delivery or open acknowledgement for an inbox push message as background work. enqueue
 * schedules a one-time request that needs a network connection, passing the message id and action
 * code as input. doWork loads CMS strings into StringsManager if they are missing, migrates the
 * token into a saved MIGRATED user and refreshes it. It then checks authentication, splits the
 * message id into its parts and sends the acknowledgement through PushInteractor. The outcome
 * becomes a Result through failureResultFor.
 */
package it.tim.mytim.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import it.tim.data.datasources.remote.datasources.splash.PublicCDNCMSResourcesDataSource
import it.tim.domain.manager.UserManager
import it.tim.domain.repositories.MigrationTokenRepository
import it.tim.domain.repositories.UserRepository
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.UserType
import it.tim.mytim.features.ticketing.common.worker.StringsFetcher
import it.tim.mytim.pushnotification.PushInteractor
import it.tim.mytim.utils.DateUtils
import it.tim.mytim.utils.StringsManager
import it.tim.data.datasources.remote.dto.PushAckRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import kotlin.coroutines.resume
import timber.log.Timber

class InboxPushAckWorker(
    appContext: Context,
    params: WorkerParameters,
) : MyTIMWorker(appContext, params) {

    /**
     * value is sent as the acknowledgement's esito; RECEIVED's code is the default when the input
     * data has no action.
     */
    enum class PushAction(val value: String) {
        RECEIVED("D"),
        OPENED("T")
    }

    companion object {
        private val TAG = InboxPushAckWorker::class.java.simpleName
        fun enqueue(context: Context, messageId: String, action: PushAction) {
            // A blank id schedules nothing.
            if (messageId.isBlank()) {
                return
            }

            val workManager = WorkManager.getInstance(context)
            // The tag is unique per message and action, e.g. id "a;b;c" with OPENED gives
            // "Inbox-a;b;c-T".
            val uniqueTag = "Inbox-%s-%s".format(messageId, action.value)

            // Cancelling work with the same tag first means a repeated enqueue for the same
            // message and action replaces the earlier request rather than adding a second one.
            workManager.cancelAllWorkByTag(uniqueTag)

            val workRequest = OneTimeWorkRequestBuilder<InboxPushAckWorker>().apply {
                setConstraints(
                    Constraints.Builder().apply {
                        setRequiredNetworkType(NetworkType.CONNECTED)
                    }.build()
                )
                // These keys are the ones doWork reads back; changing one side alone breaks the
                // worker.
                setInputData(
                    workDataOf(
                        "messageId" to messageId,
                        "action" to action.value
                    )
                )
                addTag(uniqueTag)
            }.build()

            workManager.enqueue(workRequest)
        }
    }

    override suspend fun doWork(): Result {
        // Without an id there is nothing to acknowledge, so the work fails and is not retried.
        val messageId = inputData.getString("messageId") ?: run {
            Timber.tag(TAG).w("Missing message ID")
            return Result.failure()
        }

        // Load the CMS strings if they are not cached yet, then run the migration
        suspendCancellableCoroutine<Boolean> { continuation ->
            CompositeDisposable().apply {
                add(
                    Completable.create { emitter ->
                        val resource = inject<PublicCDNCMSResourcesDataSource>(named("cdn_cms_resources_data_source"))
                        val prefs = inject<StringsManager>()

                        // A null retry mapping is treated as "strings not cached", and only then
                        // are the strings fetched and stored.
                        if (prefs.value.getRetryMapping() == null) {
                            // runBlocking runs the suspend fetch inside the synchronous
                            // Completable body. A null result throws, which ends the chain in the
                            // error callback and skips the migration step.
                            val strings = runBlocking {
                                StringsFetcher(resource).fetch()
                            } ?: throw NetworkException(ErrorResponse.genericError())

                            prefs.value.setStringMap(strings.strings)
                            prefs.value.setRetryMapping(strings.retryControl)
                            prefs.value.setAndroidVersionControl(strings.appVersionControl?.android)
                            prefs.value.setBetaVersionControl(strings.appVersionControl?.androidBeta)
                            prefs.value.setCollProdVersionControl(strings.appVersionControl?.androidCollProd ?: null)
                            prefs.value.setPhoneNumberSmsFilters(strings.phoneNumberFilters)
                        }
                        emitter.onComplete()
                    }.andThen(Completable.fromAction {
                        // the legacy session's new tokens become the app's session, which the ack below needs
                        val migrated = get<MigrationTokenRepository>().migrateToken()
                        // A missing username or scopes becomes an empty string, and the scopes are
                        // joined with single spaces.
                        get<UserRepository>().saveUser(AuthenticatedUser(migrated.username.orEmpty(), migrated.accessToken, migrated.refreshToken,
                            migrated.expiration, UserType.MIGRATED, migrated.scopes.orEmpty().joinToString(" ")))
                        // Reloads the user with the cache bypassed and updated, so later reads see
                        // the newly saved session.
                        get<UserManager>().getUser(useCache = false, forceCacheUpdate = true)
                    }).subscribeOn(Schedulers.io())
                        .subscribe(
                            {
                                Timber.tag(TAG).d("Migration completed")
                                // Both callbacks resume the coroutine and the Boolean is
                                // discarded, so doWork goes on to the authentication check whether
                                // or not migration succeeded.
                                continuation.resume(true)
                            },
                            {
                                Timber.tag(TAG).w("Migration failed")
                                continuation.resume(false)
                            }
                        )


                )
                // If the worker is cancelled, disposing the composite stops the pending migration
                // chain.
                continuation.invokeOnCancellation {
                    if (!isDisposed) {
                        dispose()
                    }
                }

            }


        }

        val userManager by inject<UserManager>()
        // An unauthenticated user fails the work outright, with no retry.
        if (!userManager.getUser().isAuthenticated) {
            return Result.failure()
        }

        return suspendCancellableCoroutine { continuation ->
            CompositeDisposable().apply {
                try {
                    // The id is expected to have at least three ";" parts. For "x;42;L7_1000",
                    // acknowledge gets "42", and the request gets list id "L7" and a date
                    // formatted from "1000". Fewer parts, or no "_", throw
                    // IndexOutOfBoundsException.
                    val idLista = messageId.split(";")
                    val esito = inputData.getString("action") ?: PushAction.RECEIVED.value
                    val date = DateUtils.formatMillisToTimestamp(idLista[2].split("_")[1])

                    val request = PushInteractor().acknowledge(
                        idLista[1],
                        buildRequest(idLista[2].split("_")[0], esito, date)
                    )

                    // The subscription is added to the composite so that cancellation at 169 can
                    // dispose it.
                    add(
                        request.subscribe(
                            {
                                // Indicate whether the work finished successfully with the Result
                                continuation.resume(Result.success())
                            },
                            { e ->
                                // Indicate whether the work finished successfully with the Result
                                continuation.resume(failureResultFor(e))
                            }
                        )
                    )
                } catch (e: IndexOutOfBoundsException) {
                    // A malformed id would fail the same way on every run, so the work stops
                    // instead of retrying.
                    continuation.resume(Result.failure())
                } catch (e: Exception) {
                    // Indicate whether the work finished successfully with the Result
                    continuation.resume(failureResultFor(e))
                }
                continuation.invokeOnCancellation {
                    if (!isDisposed) {
                        dispose()
                    }
                }
            }
        }
    }

    /**
     * Maps the list id, action code and formatted date onto the acknowledgement DTO's fields.
     */
    private fun buildRequest(idLista: String, esito: String, data: String): PushAckRequestDTO =
        PushAckRequestDTO(
            esito = esito,
            dataEvento = data,
            idLista = idLista
        )
}
