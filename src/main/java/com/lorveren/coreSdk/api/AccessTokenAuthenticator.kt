/*
 * Handles OkHttp authentication challenges for requests that carried a Bearer token and returns
 * either a retried request with a fresh token or null to give up. It first reuses a token that
 * another call already stored, then tries a refresh_token grant against the token endpoint, and
 * falls back to the auth service's reauthentication when that grant is rejected. Concurrent calls
 * share atomic state: a failure counter and a backoff wait window. Once the wait window opens,
 * every challenge returns null until it expires.
 */
package com.lorveren.coreSdk.api

import com.lorveren.coreSdk.api.contracts.IAuthService
import com.lorveren.coreSdk.configuration.ApiConfiguration
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.AuthCoreSettings
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.Authenticator
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.json.JSONObject

/**
 * An authenticator that handles token refresh when requests return authorization errors.
 *
 * @property apiConfiguration Required [com.lorveren.coreSdk.configuration.ApiConfiguration] instance for managing refresh token interactions.
 * @property authCoreSettings Required [com.lorveren.coreSdk.settings.AuthCoreSettings] needed for token refreshes.
 * @property authService Required [com.lorveren.coreSdk.api.contracts.IAuthService] used for reauthentication.
 */
class AccessTokenAuthenticator(
    private val apiConfiguration: ApiConfiguration,
    private val authCoreSettings: AuthCoreSettings,
    private val authService: IAuthService
) : Authenticator {
    /**
     * Lets only one reauthentication run at a time; a concurrent caller that loses the race gets
     * null instead of waiting.
     */
    private var reauthInProgress = AtomicBoolean(false)
    /**
     * Counts failed attempts since the last success, and reaching MAX_RETRY_COUNT opens a wait
     * window; it is only cleared by a success or by an expired window.
     */
    private var retryCount = AtomicInteger(0)
    /**
     * Epoch milliseconds when the current wait window began, and 0 after a reset.
     */
    private var waitStartTime = AtomicLong(0)
    /**
     * increaseWaitPeriod runs before a window opens, so the first window is 375000 ms rather than
     * this initial value.
     */
    private var waitPeriodMs = AtomicLong(INITIAL_WAIT_PERIOD)
    private var inWaitPeriod = AtomicBoolean(false)
    /**
     * Raised before each computation, so the first window uses exponent 2.
     */
    private var backoffExponent = AtomicInteger(1)
    /**
     * Built without this authenticator, so a 401 from the refresh endpoint is returned as a
     * response and does not re-enter authenticate.
     */
    private val httpClient: OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

    /**
     * Returning null makes OkHttp deliver the failing response to the caller unchanged.
     */
    override fun authenticate(
        route: Route?,
        response: Response
    ): Request? {
        val accessToken = authCoreSettings.accessToken
        // Challenges on requests without a Bearer header, or when no token is stored, are never
        // handled.
        return if (hasBearerToken(response) && accessToken != null) {
            // Check if we're in a waiting period (e.g. after 6 failed attempts)
            if (inWaitPeriod.get()) {
                val remainingWait = getRemainingWaitMs()
                if (remainingWait > 0) {
                    KindredLog.debug(
                        classTag(),
                        "In waiting period. ${remainingWait}ms remaining before next retry attempt"
                    )
                    return null
                } else {
                    // Wait period is over, reset retry count and allow new attempts
                    inWaitPeriod.set(false)
                    // Only the counter is cleared, while waitPeriodMs and backoffExponent remain,
                    // so the next window is longer than the last.
                    retryCount.set(0)
                    KindredLog.debug(classTag(), "Wait period completed. Resetting retry count.")
                }
            }

            KindredLog.debug(classTag(), "authenticating with the stored access token")

            // Blocks the OkHttp calling thread until handling finishes, which can take as long as
            // the refresh client timeouts or REAUTH_TIMEOUT_MS.
            runBlocking {
                handleAuthentication(accessToken, response.request)
            }
        } else {
            null
        }
    }

    private fun getRemainingWaitMs(): Long {
        val elapsedTime = System.currentTimeMillis() - waitStartTime.get()
        return (waitPeriodMs.get() - elapsedTime).coerceAtLeast(0)
    }

    private suspend fun handleAuthentication(
        accessToken: String,
        originalRequest: Request
    ): Request? {
        // Re-read because another thread may have stored or cleared a token after authenticate
        // captured accessToken.
        val currentToken = authCoreSettings.accessToken
        return when {
            // If tokens don't match, use the current valid token
            accessToken != currentToken -> {
                // A token cleared in the meantime counts as a failed attempt and gives up.
                if (currentToken == null) {
                    registerRetryAttempt()
                } else {
                    resetRetryState()
                    attachAccessToken(originalRequest, currentToken)
                }
            }
            // If tokens match, attempt refresh
            else -> {
                when (val result = refreshAccessToken()) {
                    is TokenResult.Success -> {
                        resetRetryState()
                        attachAccessToken(originalRequest, result.token)
                    }
                    is TokenResult.RequiresReauth -> handleReauthentication(originalRequest)
                    is TokenResult.Failure -> registerRetryAttempt()
                }
            }
        }
    }

    /**
     * Always returns null, so callers can return its result directly as the authenticate answer.
     */
    private fun registerRetryAttempt(): Request? {
        if (retryCount.incrementAndGet() >= MAX_RETRY_COUNT) {
            waitStartTime.set(System.currentTimeMillis())
            increaseWaitPeriod()
            inWaitPeriod.set(true)
            KindredLog.debug(
                classTag(),
                "Max retries reached. Setting wait time to: ${waitPeriodMs.get()} ms"
            )
        }
        return null
    }

    private suspend fun handleReauthentication(originalRequest: Request): Request? {
        // Only the caller that flips the flag from false to true proceeds.
        if (!reauthInProgress.compareAndSet(false, true)) return null

        return try {
            // Bounds the wait for the service callback, and the finally clears the flag whether
            // the callback resumes, the timeout fires or an exception escapes.
            withTimeout(REAUTH_TIMEOUT_MS) {
                suspendCancellableCoroutine { continuation ->
                    authService.refreshToken {
                        // The callback carries no token, so the outcome is read back from settings
                        // after the service has run.
                        val newToken = authCoreSettings.accessToken
                        if (newToken != null) {
                            resetRetryState()
                            continuation.resume(attachAccessToken(originalRequest, newToken))
                        } else {
                            continuation.resume(registerRetryAttempt())
                        }
                    }
                }
            }
        } finally {
            reauthInProgress.set(false)
        }
    }

    /**
     * Every success also drops the backoff growth, so the next failure streak starts again from
     * the smallest window.
     */
    private fun resetRetryState() {
        resetAllState()
    }

    /**
     * Check if the request that produced the response carried a Bearer token.
     */
    private fun hasBearerToken(response: Response): Boolean {
        val authenticationHeaderValue = response.request.header("Authorization")
        // A case-sensitive substring match on the header value.
        return authenticationHeaderValue?.contains("Bearer") == true
    }

    /**
     * Create a new request with the refreshed access token.
     */
    private fun attachAccessToken(
        request: Request,
        accessToken: String
    ): Request =
        request.newBuilder()
            .header("Authorization", "Bearer $accessToken")
            .build()

    private suspend fun refreshAccessToken(): TokenResult =
        withContext(Dispatchers.IO) {
            // A missing refresh token counts as a retryable failure, not as a reason to
            // reauthenticate.
            val refreshToken = authCoreSettings.refreshToken ?: return@withContext TokenResult.Failure
            val requestBody =
                FormBody.Builder()
                    .add("grant_type", "refresh_token")
                    .add("client_id", apiConfiguration.clientID)
                    .add("client_secret", apiConfiguration.clientSecret)
                    .add("scope", "profile offline_access partners-user")
                    .add("refresh_token", refreshToken)
                    .build()

            KindredLog.debug(
                classTag(),
                "refreshing access token with the stored refresh token"
            )

            val requestBuilder =
                Request.Builder()
                    .url(apiConfiguration.buildUrl("/auth/connect/token"))
                    .post(requestBody)
                    .header("Content-Type", "application/x-www-form-urlencoded")

            requestBuilder.addAnalyticsHeaders(authCoreSettings.appContext)

            val request = requestBuilder.build()

            KindredLog.debug(classTag(), "request ${request.url} body ${request.body}")

            val response =
                try {
                    // Runs synchronously on the IO dispatcher, and a network error becomes
                    // Failure.
                    httpClient.newCall(request).execute()
                } catch (e: IOException) {
                    KindredLog.error(classTag(), "Error during token refresh", e)
                    return@withContext TokenResult.Failure
                }

            try {
                // use closes the response on every path, including the early returns of results.
                response.use {
                    if (response.isSuccessful) {
                        val rawResponseBody = response.body?.string()!!
                        KindredLog.debug(
                            classTag(),
                            "refreshed access token"
                        )
                        // Keeps the text from the first brace to the last, so a body such as
                        // x{"access_token":"a"}\n becomes {"access_token":"a"}.
                        val rawJson =
                            rawResponseBody.substring(
                                rawResponseBody.indexOf("{"),
                                rawResponseBody.lastIndexOf("}") + 1
                            )
                        val accessToken = JSONObject(rawJson).getString("access_token")
                        // Storing the token is what lets calls waiting behind this one see a
                        // mismatch in handleAuthentication and reuse it.
                        authCoreSettings.accessToken = accessToken

                        TokenResult.Success(accessToken)
                    } else {
                        when {
                            // A 400 or 401 means the grant was rejected and leads to
                            // reauthentication, while other codes such as 500 only count as a
                            // failed attempt.
                            response.code in listOf(400, 401) ->
                                TokenResult.RequiresReauth
                            else -> {
                                KindredLog.warn(
                                    classTag(),
                                    "an error occurred refreshing access token ${response.code}"
                                )
                                TokenResult.Failure
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                KindredLog.error(
                    classTag(),
                    "Error during token refresh",
                    e
                )
                TokenResult.Failure
            }
        }

    /**
     * Returns every counter and the backoff state to its initial values.
     */
    private fun resetAllState() {
        retryCount.set(0)
        waitPeriodMs.set(INITIAL_WAIT_PERIOD)
        waitStartTime.set(0)
        inWaitPeriod.set(false)
        backoffExponent.set(1)
    }

    private fun increaseWaitPeriod() {
        // Computes 60000 × 2.5^n with n = 2, 3, 4, …, giving 375000, 937500 and 2343750 ms, and
        // the cap of 86400000 ms is reached from n = 6 onward.
        val newPeriod =
            (INITIAL_WAIT_PERIOD * BACKOFF_MULTIPLIER.pow(backoffExponent.incrementAndGet())).toLong()
        waitPeriodMs.set(newPeriod.coerceAtMost(MAX_WAIT_PERIOD))
    }

    /**
     * The three outcomes of a refresh grant: a new token, a rejection that needs reauthentication,
     * or any other failure.
     */
    private sealed class TokenResult {
        data class Success(val token: String) : TokenResult()
        object RequiresReauth : TokenResult()
        object Failure : TokenResult()
    }

    companion object {
        /**
         * Failed attempts allowed before a wait window opens.
         */
        private const val MAX_RETRY_COUNT = 6
        private const val INITIAL_WAIT_PERIOD = 60_000L // 1 minute in milliseconds
        private const val MAX_WAIT_PERIOD = 24 * 60 * 60 * 1000L // 24 hours in milliseconds
        /**
         * The base of the exponential growth between successive wait windows.
         */
        private const val BACKOFF_MULTIPLIER = 2.5
        private const val REAUTH_TIMEOUT_MS = 30_000L // 30 seconds
    }
}
