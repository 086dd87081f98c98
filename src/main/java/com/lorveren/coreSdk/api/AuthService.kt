/*
 * Obtains access and refresh tokens by posting a signed form to the token endpoint and stores them
 * in the shared CoreSettings. Both entry points follow the same path: read the user id, take the
 * current epoch seconds as a timestamp, sign userId|timestamp|clientSecret with hashSignature,
 * build the form with buildTokenRequest, execute it, parse the JSON in the reply and write the
 * tokens and country into settings. sdkUserAuthentication runs on a raw thread and calls its
 * optional callback only on success. fetchAuthToken suspends and always ends in refreshSession or
 * signOut on the main dispatcher, except when cancelled.
 */
package com.lorveren.coreSdk.api

import com.lorveren.coreSdk.api.contracts.IAuthService
import com.lorveren.coreSdk.configuration.ApiConfiguration
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException
import java.math.BigDecimal
import java.security.MessageDigest
import kotlin.concurrent.thread
import kotlin.coroutines.cancellation.CancellationException

class AuthService(private val settings: CoreSettings) : IAuthService {


    override fun sdkUserAuthentication(callback: (() -> Unit)?) {

        val configuration = settings.coreConfiguration.api
        val clientSecret = configuration.clientSecret

        // If there is no id, this returns before any request, and the callback is never invoked.
        val userId = settings.orCreateUserId
        if (userId == null) {
            KindredLog.debug(classTag(),"No user id was given")
            return
        }

        // Double.toString uses exponent form for values this large, so BigDecimal turns it back
        // into plain digits: 1700000123456 ms becomes 1700000123, then "1.700000123E9", then
        // "1700000123".
        val epoch = Math.floor((System.currentTimeMillis() / 1000).toDouble()).toString()
        val epochBigDecimal = BigDecimal(epoch)
        val timeStamp = epochBigDecimal.toPlainString()

        val signature = hashSignature(userId, timeStamp, clientSecret)


        val client = OkHttpClient()
        val request = buildTokenRequest(configuration, signature, timeStamp, userId)
        KindredLog.info(classTag(),"request ${request.url} body ${request.body}")

        // The blocking execute runs on a new thread, so the callback is invoked on that thread,
        // not the caller's. Exceptions are caught and logged here.
        thread {
            try {
                client.newCall(request).execute().use { res ->
                    if (!res.isSuccessful) {
                        KindredLog.error(classTag(),"an error occurred whilst requesting partners authentication ${res.code}")
                        return@use
                    }

                    // A null body throws here, and the catch below only logs it.
                    val responseBody = res.body!!
                    val responseString = responseBody.string()
                    KindredLog.debug(classTag(),"partners authentication response received")


                    // Only the text from the first '{' to the last '}' is parsed, so text around
                    // the JSON is ignored; with no '{', substring gets -1 and throws.
                    val startIndex = responseString.indexOf("{")
                    val endIndex = responseString.lastIndexOf("}")
                    val jsonString = responseString.substring(startIndex, endIndex + 1)

                    val responseJson = JSONObject(jsonString)
                    // A missing key throws before either setting is written, so the old tokens
                    // stay as they were.
                    val accessToken = responseJson.getString("access_token")
                    val refreshToken = responseJson.getString("refresh_token")

                    // The tokens are saved before the callback runs, so the callback sees the new
                    // values.
                    settings.accessToken = accessToken
                    settings.refreshToken = refreshToken
                    settings.initUserCountry("US")

                    callback?.invoke()
                }
            } catch (exception: Exception) {
                KindredLog.error(classTag(),"Error occurred during Auth",exception)
            }
        }
    }

    override fun refreshToken(callback: () -> Unit) {
        // A refresh repeats the full signed login; the stored refresh token is not sent.
        sdkUserAuthentication(callback)
    }

    suspend fun fetchAuthToken(authServiceCallback: AuthServiceCallback) {

        val configuration = settings.coreConfiguration.api
        val clientSecret = configuration.clientSecret

        val userId = settings.orCreateUserId
        if (userId == null) {
            KindredLog.debug(classTag(),"No user id was given")
            // Unlike sdkUserAuthentication, a missing id is reported as a sign-out.
            authServiceCallback.signOut()
            return
        }

        val epoch = Math.floor((System.currentTimeMillis() / 1000).toDouble()).toString()
        val epochBigDecimal = BigDecimal(epoch)
        val timeStamp = epochBigDecimal.toPlainString()

        val signature = withContext(Dispatchers.IO) { hashSignature(userId, timeStamp, clientSecret) }

        val client = OkHttpClient()
        val request = buildTokenRequest(configuration, signature, timeStamp, userId)
        KindredLog.info(classTag(),"request ${request.url} body ${request.body}")

        try {
            withContext(Dispatchers.IO) {
                client.newCall(request).execute().use { res ->
                    if (!res.isSuccessful) {
                        KindredLog.error(classTag(),"an error occurred whilst requesting partners authentication ${res.code}")
                        // Callbacks run on the main dispatcher; return@withContext then leaves the
                        // IO block without parsing.
                        withContext(Dispatchers.Main.immediate) {
                            authServiceCallback.signOut()
                        }
                        return@withContext
                    }

                    val responseBody = res.body!!
                    val responseString = responseBody.string()
                    KindredLog.debug(classTag(),"partners authentication response received")


                    val startIndex = responseString.indexOf("{")
                    val endIndex = responseString.lastIndexOf("}")
                    val jsonString = responseString.substring(startIndex, endIndex + 1)

                    val responseJson = JSONObject(jsonString)
                    val accessToken = responseJson.getString("access_token")
                    val refreshToken = responseJson.getString("refresh_token")

                    settings.accessToken = accessToken
                    settings.refreshToken = refreshToken
                    settings.initUserCountry("US")

                    withContext(Dispatchers.Main.immediate) {
                        authServiceCallback.refreshSession()
                    }
                }
            }
        } catch (exception: CancellationException) {
            // Rethrowing keeps coroutine cancellation working instead of turning it into a
            // sign-out.
            throw exception
        } catch (exception: Throwable) {
            // This also catches parse errors and any exception thrown by refreshSession, and each
            // of them ends in signOut.
            KindredLog.error(classTag(),"Error occurred during Auth $exception",)
            withContext(Dispatchers.Main.immediate) {
                authServiceCallback.signOut()
            }
        }
    }

    // Hex-encoded SHA-256 of "userId|timestamp|sharedKey"
    private fun hashSignature(userId: String, timestamp: String, sharedKey: String): String {
        val signatureString = "${userId}|${timestamp}|${sharedKey}"
        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(signatureString.toByteArray())
        // Java's formatter prints a Byte with %02x as unsigned, so -1 gives "ff" and the 32-byte
        // digest gives 64 lowercase hex characters.
        return hashBytes.fold("") { str, it -> str + "%02x".format(it) }
    }

    private fun buildTokenRequest(
        api: ApiConfiguration,
        signature: String,
        timestamp: String,
        userId: String
    ): Request {

        // The signature and timestamp fields must carry the same timestamp string that was hashed,
        // or they will not match.
        val formBody = FormBody.Builder()
            .add("grant_type", "partners-user")
            .add("client_id", api.clientID)
            .add("client_secret", api.clientSecret)
            .add("scope", "profile offline_access partners-user")
            .add("signature", signature)
            .add("timestamp", timestamp)
            .add("unique_id", userId)
            .add("currency", settings.userCurrency ?: "USD")
            .build()

        val requestBuilder = Request.Builder()
            .url(api.buildUrl("/auth/connect/token"))
            .post(formBody)
            .header("Content-Type", "application/x-www-form-urlencoded")

        // The analytics headers are added to the builder before build, so they are part of the
        // request that is returned.
        val application = settings.appContext
        requestBuilder.addAnalyticsHeaders(application)

        return requestBuilder.build()
    }
}
