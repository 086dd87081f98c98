/*
 * Exchanges the current MAS user's token for new tokens through TokenMigrationDataSource, blocking
 * the calling thread throughout. migrateToken compares MAS.h(context) with 3 under a shared mutex
 * and calls MAS.u when they differ. It then reads MASUser.j(), calls refreshToken when that user's
 * g() is null or blank, and sends the value with natively supplied client credentials to the data
 * source. refreshToken turns the callback-based MASUser.t call into a blocking one, limited to 30
 * seconds, and maps authentication prompts, callback errors and timeouts to
 * RemoteRefreshException.
 */
package it.tim.data.repositories

import android.content.Context
import android.util.Base64
import it.tim.data.datasources.remote.datasources.migration.TokenMigrationDataSource
import com.ca.mas.core.error.TargetApiException
import com.ca.mas.core.registration.RegistrationServerException
import com.ca.mas.foundation.MAS
import com.ca.mas.foundation.MASAuthenticationListener
import com.ca.mas.foundation.MASCallback
import com.ca.mas.foundation.MASException
import com.ca.mas.foundation.MASOtpAuthenticationHandler
import com.ca.mas.foundation.MASUser
import com.ca.mas.foundation.auth.MASAuthenticationProviders
import com.google.gson.Gson
import it.tim.data.datasources.remote.datasources.migration.MigrationType
import it.tim.data.datasources.remote.dto.ErrorResponseDTO
import it.tim.domain.exceptions.RemoteRefreshException
import it.tim.domain.exceptions.TokenMigrationException
import it.tim.domain.models.ErrorResponse
import it.tim.data.extensions.toErrorResponse
import it.tim.data.logging.DataModuleLogger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import it.tim.domain.models.migration.MigrationStatus
import it.tim.domain.models.migration.TokenMigrationResult
import it.tim.domain.repositories.MigrationTokenRepository

class MigrationTokenRepositoryImpl(
    private val context: Context,
    private val gson: Gson,
    private val tokenMigrationDataSource: TokenMigrationDataSource
) : MigrationTokenRepository {

    /**
     * external functions are implemented in native code through JNI; each returns Base64 text that
     * migrateToken decodes into the client id and secret.
     */
    private external fun getClientID() : String
    private external fun getClientSecret() : String

    /**
     * Returns a result only when the data source returns a valid DTO; no user, or a refresh that
     * yields no user, gives TokenMigrationException, while a RemoteRefreshException from
     * refreshToken passes through uncaught.
     */
    @Throws(TokenMigrationException::class, InterruptedException::class)
    override fun migrateToken(): TokenMigrationResult {
        // The block yields a Triple, or null when there is no user to migrate; the elvis operator
        // below turns that null into an exception.
        val (tokenDto, username, scopes) = runBlocking {
            // Ensure MAS engine is started (state 3) before reading MASUser
            MutexProvider.getMasMutex().withLock {
                // The comparison and the MAS.u call run under the shared mutex, so concurrent
                // callers cannot both see a state other than 3; the 1.5 s delay also runs while
                // the lock is held, so waiting callers pause too.
                if (MAS.h(context) != 3) {
                    MAS.u(context, true)
                    MutexProvider.onMasStarted()
                    delay(1500L)
                }
            }
            // Read after the lock is released; a null user ends the block with null.
            val user = MASUser.j()
            if (user == null) null
            else {
                // Refresh only if the current token is missing or blank.
                val token = user.g()
                // refreshToken repeats the MAS.h check under the same mutex, which is free again
                // here, and may return null or throw.
                val effectiveUser = if (token.isNullOrBlank()) {
                    refreshToken(user)
                } else user

                if (effectiveUser == null) null
                else {
                    // Read from the user that may have been refreshed, not the original one.
                    val legacyAccessToken = effectiveUser.g() ?: ""
                    // Decoded with Base64.DEFAULT and turned into text with the platform default
                    // charset, UTF-8 on Android.
                    val clientIdBytes = Base64.decode(getClientID(), Base64.DEFAULT)
                    val clientID = String(clientIdBytes)
                    val clientSecretBytes = Base64.decode(getClientSecret(), Base64.DEFAULT)
                    val clientSecret = String(clientSecretBytes)
                    val tokenDto = tokenMigrationDataSource.migrateToken(
                        legacyAccessToken,
                        clientID,
                        clientSecret,
                        MigrationType.MIGRATION.value,
                    )
                    // Username and m() also come from the effective user, so after a refresh they
                    // reflect the refreshed object.
                    Triple(tokenDto, effectiveUser.userName, effectiveUser.m())
                }
            }
        } ?: throw TokenMigrationException("Unable to start migration process")


        // A null DTO fails this check too, because null == true is false.
        if (tokenDto?.isValid() == true) {
            val now = System.currentTimeMillis()
            // Expiration is in seconds: with now = 1,000,000 and expiration 3600 the result is
            // 1,000,000 + 3,600,000 = 4,600,000 ms; a null expiration yields now itself.
            return TokenMigrationResult(
                username = username,
                accessToken = tokenDto.accessToken ?: "",
                refreshToken = tokenDto.refreshToken ?: "",
                expiration = now + (tokenDto.expiration ?: 0L) * 1000,
                migrationStatus = MigrationStatus.MIGRATED,
                scopes = scopes
            )
        } else {
            // A null DTO or a null or blank accessToken reports no token; otherwise a token
            // arrived but isValid() rejected the DTO.
            val message = if (tokenDto?.accessToken.isNullOrBlank()) {
                "No token received"
            } else {
               "Received token type invalid"
            }
            throw TokenMigrationException(message)
        }
    }

    override fun isMigrationPending(): Boolean = false

    /**
     * Bridges the MAS callback API into a blocking call that returns the refreshed user.
     */
    @Throws(RemoteRefreshException::class)
    fun refreshToken(currentUser: MASUser?) : MASUser? {
        // The result is whatever MASUser.j() returns once the MASUser.t callback succeeds, so it
        // can be null.
        return runBlocking {

        // The lock is released before the callback wait begins, so other holders of the mutex are
        // not blocked during the refresh.
        MutexProvider.getMasMutex().withLock {
            // Ensure MAS engine is started (state 3) before reading MASUser
            if (MAS.h(context) != 3) {
                MAS.u(context, true)
                MutexProvider.onMasStarted()
                delay(1500L)
            }
        }

        try {
            // If no callback resumes within 30 s, withTimeout cancels the wait, the cancellation
            // handler runs MAS.r(null), and the catch below maps the timeout.
            withTimeout(30_000L) {
                suspendCancellableCoroutine<MASUser?> { cont ->
                    MAS.r(object : MASAuthenticationListener {
                        // Calls MAS.r(null) but never resumes cont, so the wait then ends only
                        // through another callback or the timeout.
                        override fun onOtpAuthenticateRequest(context: Context?, otpHandler: MASOtpAuthenticationHandler?) {
                            MAS.r(null)
                        }

                        override fun onAuthenticateRequest(
                            context: Context?,
                            requestId: Long,
                            masAuthenticationProviders: MASAuthenticationProviders?
                        ) {
                            // An authentication prompt during the refresh is mapped to
                            // unauthorized and fails the wait at once.
                            MAS.r(null)
                            val exception = RemoteRefreshException(
                                response = ErrorResponse.unauthorizedError(),
                                message = null
                            )
                            cont.resumeWithException(exception)
                        }
                    })

                    // Registered before MASUser.t, so a cancellation at any later point still
                    // calls MAS.r(null).
                    cont.invokeOnCancellation { MAS.r(null) }

                    MASUser.t(object : MASCallback<Boolean>() {
                        override fun onSuccess(value: Boolean?) {
                            MAS.r(null)
                            // The Boolean value is not inspected; success is judged only by this
                            // callback firing.
                            val userAfterRefresh = MASUser.j() // refreshed object
                            cont.resume(userAfterRefresh)
                        }

                        override fun onError(throwable: Throwable?) {
                            MAS.r(null)
                            val errorLogMessage = throwable?.message ?: "Legacy refresh failed"
                            DataModuleLogger.logError(TAG, errorLogMessage, throwable)

                            // Mapping order: a registration error code of 1000104 first, then a
                            // 401 from a TargetApiException cause, then the throwable message
                            // parsed as an error body, then a generic error.
                            val registrationException =
                                (throwable as? MASException)?.cause as? RegistrationServerException
                            val exception: RemoteRefreshException =
                                if (registrationException != null && registrationException.errorCode == 1000104) {
                                    RemoteRefreshException(
                                        response = ErrorResponse.registrationError(),
                                        message = (throwable as? MASException)?.message,
                                        cause = throwable
                                    )
                                } else {
                                    val targetApiException =
                                        (throwable as? MASException)?.cause as? TargetApiException
                                    val httpResponseContext = targetApiException?.a()
                                    // A null anywhere in the a() chain or any status other than
                                    // 401, such as 500, falls through to parsing the message.
                                    if (httpResponseContext?.a() == 401) {
                                        RemoteRefreshException(
                                            response = ErrorResponse.unauthorizedError(),
                                            message = (throwable as? MASException)?.message,
                                            cause = throwable
                                        )
                                    } else {
                                        // The throwable message is passed to
                                        // ErrorResponseDTO.evaluate as the raw error body.
                                        val errorResponseJson = throwable?.message
                                        if (errorResponseJson != null) {
                                            RemoteRefreshException(
                                                response = ErrorResponseDTO.evaluate(
                                                        gson,
                                                        errorResponseJson
                                                    ).toErrorResponse(),
                                                message = errorResponseJson,
                                                cause = throwable
                                            )
                                        } else {
                                            // With no message to parse, only a generic error is
                                            // reported, keeping the throwable as cause.
                                            RemoteRefreshException(
                                                response = ErrorResponse.genericError(),
                                                message = null,
                                                cause = throwable
                                            )
                                        }
                                    }
                                }
                            // runBlocking rethrows this exception to the caller of refreshToken.
                            cont.resumeWithException(exception)
                        }
                    })
                }
            }
        } catch (e: TimeoutCancellationException) {
            // Only the timeout is wrapped here; a RemoteRefreshException from the callbacks passes
            // through unchanged.
            throw RemoteRefreshException(
                response = ErrorResponse.genericError(),
                message = null,
                cause = e
            )
        }
        }
    }


    companion object {
        /**
         * Simple class name used as the log tag in refreshToken's error path.
         */
        private val TAG = MigrationTokenRepositoryImpl::class.java.simpleName
    }

}
