package it.tim.data.repositories

import android.content.Context
import android.util.Base64
import cn.TokenMigrationDataSource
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
import ho.MigrationType
import it.tim.data.datasources.remote.dto.ErrorResponseDTO
import it.tim.domain.exceptions.RemoteRefreshException
import it.tim.domain.exceptions.TokenMigrationException
import it.tim.domain.models.ErrorResponse
import jo.ErrorResponseMapper
import jo.MutexProvider
import ko.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import mq.MigrationTokenRepository
import vp.MigrationStatus
import vp.TokenMigrationResult

class MigrationTokenRepositoryImpl(
    private val context: Context,
    private val gson: Gson,
    private val tokenMigrationDataSource: TokenMigrationDataSource
) : MigrationTokenRepository {

    /**
     * External functions; their native library must be loaded before the first call.
     */
    private external fun getClientID() : String
    private external fun getClientSecret() : String

    @Throws(TokenMigrationException::class, InterruptedException::class)
    override fun migrateToken(): TokenMigrationResult {
        // A missing user, or a refresh returning null, yields null here and becomes
        // TokenMigrationException; a RemoteRefreshException from refreshToken propagates
        // unchanged.
        val (tokenDto, username, scopes) = runBlocking {
            // Ensure MAS engine is started (state 3) before reading MASUser
            MutexProvider.getMasMutex().withLock {
                if (MAS.h(context) != 3) {
                    MAS.u(context, true)
                    MutexProvider.onMasStarted()
                    delay(1500L)
                }
            }
            val user = MASUser.j()
            if (user == null) null
            else {
                // Refresh only if the current token is missing or blank.
                val token = user.g()
                val effectiveUser = if (token.isNullOrBlank()) {
                    refreshToken(user)
                } else user

                if (effectiveUser == null) null
                else {
                    // An absent token after refresh is sent as an empty string instead of
                    // aborting.
                    val legacyAccessToken = effectiveUser.g() ?: ""
                    // Both values arrive Base64-encoded from native code and are decoded to UTF-8
                    // strings.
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
                    // Username and scopes come from the user actually migrated, which may be the
                    // refreshed one.
                    Triple(tokenDto, effectiveUser.userName, effectiveUser.m())
                }
            }
        } ?: throw TokenMigrationException("Unable to start migration process")


        if (tokenDto?.isValid() == true) {
            val now = System.currentTimeMillis()
            return TokenMigrationResult(
                username = username,
                accessToken = tokenDto.accessToken ?: "",
                refreshToken = tokenDto.refreshToken ?: "",
                expiration = now + (tokenDto.expiration ?: 0L) * 1000,
                migrationStatus = MigrationStatus.MIGRATED,
                scopes = scopes
            )
        } else {
            // A null DTO or blank access token means nothing usable arrived; otherwise a token
            // came back but failed isValid().
            val message = if (tokenDto?.accessToken.isNullOrBlank()) {
                "No token received"
            } else {
               "Received token type invalid"
            }
            throw TokenMigrationException(message)
        }
    }

    /**
     * Always reports no pending migration.
     */
    override fun isMigrationPending(): Boolean = false

    /**
     * Bridges the MAS callback API into a blocking call that returns the refreshed user.
     */
    @Throws(RemoteRefreshException::class)
    fun refreshToken(currentUser: MASUser?) : MASUser? {
        // Blocks the calling thread through the start-up wait and up to 30 s for the refresh
        // callbacks.
        return runBlocking {

        MutexProvider.getMasMutex().withLock {
            // Ensure MAS engine is started (state 3) before reading MASUser
            if (MAS.h(context) != 3) {
                MAS.u(context, true)
                MutexProvider.onMasStarted()
                delay(1500L)
            }
        }

        try {
            // With no callback within 30 s, the timeout is rethrown below as a generic
            // RemoteRefreshException.
            withTimeout(30_000L) {
                suspendCancellableCoroutine<MASUser?> { cont ->
                    MAS.r(object : MASAuthenticationListener {
                        override fun onOtpAuthenticateRequest(context: Context?, otpHandler: MASOtpAuthenticationHandler?) {
                            // The listener is cleared but the continuation is not resumed, so this
                            // path waits until the 30 s timeout fires.
                            MAS.r(null)
                        }

                        override fun onAuthenticateRequest(
                            context: Context?,
                            requestId: Long,
                            masAuthenticationProviders: MASAuthenticationProviders?
                        ) {
                            // Any login prompt during refresh ends the wait as unauthorized and
                            // clears the listener.
                            MAS.r(null)
                            val exception = RemoteRefreshException(
                                status = ErrorResponse.unauthorizedError(),
                                detail = null
                            )
                            cont.resumeWithException(exception)
                        }
                    })

                    MASUser.t(object : MASCallback<Boolean>() {
                        override fun onSuccess(value: Boolean?) {
                            // The callback value is ignored; the current user is read again and
                            // returned, even if null.
                            val userAfterRefresh = MASUser.j() // refreshed object
                            cont.resume(userAfterRefresh)
                        }

                        override fun onError(throwable: Throwable?) {
                            val errorLogMessage = throwable?.message ?: "Legacy refresh failed"
                            Logger.error(TAG, errorLogMessage, throwable)

                            val registrationException =
                                (throwable as? MASException)?.cause as? RegistrationServerException
                            val exception: RemoteRefreshException =
                                if (registrationException != null && registrationException.errorCode == 1000104) {
                                    RemoteRefreshException(
                                        status = ErrorResponse.registrationError(),
                                        detail = (throwable as? MASException)?.message,
                                        throwable = throwable
                                    )
                                } else {
                                    val targetApiException =
                                        (throwable as? MASException)?.cause as? TargetApiException
                                    val httpResponseContext = targetApiException?.a()
                                    if (httpResponseContext?.a() == 401) {
                                        RemoteRefreshException(
                                            status = ErrorResponse.unauthorizedError(),
                                            detail = (throwable as? MASException)?.message,
                                            throwable = throwable
                                        )
                                    } else {
                                        // The throwable message is passed to
                                        // ErrorResponseDTO.fromJson as the raw error body.
                                        val errorResponseJson = throwable?.message
                                        if (errorResponseJson != null) {
                                            RemoteRefreshException(
                                                status = ErrorResponseMapper.toErrorResponse(
                                                    ErrorResponseDTO.fromJson(
                                                        gson,
                                                        errorResponseJson
                                                    )
                                                ),
                                                detail = errorResponseJson,
                                                throwable = throwable
                                            )
                                        } else {
                                            RemoteRefreshException(
                                                status = ErrorResponse.genericError(),
                                                detail = null,
                                                throwable = throwable
                                            )
                                        }
                                    }
                                }
                            cont.resumeWithException(exception)
                        }
                    })
                }
            }
        } catch (e: TimeoutCancellationException) {
            throw RemoteRefreshException(
                status = ErrorResponse.genericError(),
                detail = null,
                throwable = e
            )
        }
        }
    }


    companion object {
        private val TAG = MigrationTokenRepositoryImpl::class.java.simpleName
    }

}
