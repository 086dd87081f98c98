/*
 * Connects an external auth library with WorkManager jobs to get, store, refresh and clear a token
 * on the device. initialize and fetchTokenIfMissing enqueue the fetch worker, and refreshToken
 * enqueues the refresh worker. Results come back through injectToken, which stores them through
 * AuthToken. removeTokens cancels three named unique works and then clears the stored token.
 */
package it.tim.mytim.selfservice

import android.content.Context

import androidx.work.WorkManager

import it.tim.domain.manager.thirdpart.ThirdPartTokenManager
import it.tim.mytim.utils.ValidationUtils
import it.tim.mytim.workers.GetCanvasTokenWorker
import it.tim.mytim.workers.RefreshCanvasTokenWorker

import org.fenberex.dialmyapp.auth.AuthToken
import org.fenberex.dialmyapp.auth.ITokenVerification

object CanvasTokenManager : ITokenVerification, ThirdPartTokenManager {

    override fun initialize(context: Context) {
        GetCanvasTokenWorker.enqueue(context)
    }

    override fun injectToken(
        context: Context,
        expiration: Long,
        token: String?,
        errorCode: String?,
        isRefresh: Boolean
    ) {
        // isRefresh is ignored, so a first fetch and a refresh are stored the same way.
        saveToken(context, expiration, token, errorCode)
    }

    /**
     * Returns the encrypted token, or an empty string if encryption throws or returns null. The !!
     * turns a null into an exception, and the catch handles it.
     */
    override fun resolveToken(token: String) = try{
        ValidationUtils.encryptWithDefaultKey(token)!!
    }catch (exception: Exception){
        ""
    }

    fun fetchTokenIfMissing(context: Context) {
        // Enqueues a fetch only when AuthToken reports that no token is stored. Otherwise it does
        // nothing.
        if (!hasValidToken(context)) GetCanvasTokenWorker.enqueue(context)
    }

    fun hasValidToken(context: Context): Boolean {
        return AuthToken.hasAuthToken(context)
    }

    fun removeTokens(context: Context): Boolean {
        WorkManager.getInstance(context).apply {
            cancelUniqueWork("Canvas_refresh")
            cancelUniqueWork("Canvas_check_validity")
            cancelUniqueWork("Canvas_get")
        }

        AuthToken.clearToken(context)

        // This always returns true and does not report whether any work or token existed.
        return true
    }

    fun getDeviceId(context: Context): String {
        return AuthToken.getDeviceId(context)
    }

    /**
     * With the defaults, a call stores an empty entry: expiration zero, with a null token and a
     * null error code.
     */
    fun saveToken(
        context: Context,
        expiration: Long = 0,
        token: String? = null,
        errorCode: String? = null
    ) {
        AuthToken.storeAuthToken(
            context,
            expiration,
            token,
            errorCode
        )
    }

    override fun refreshToken(context: Context, reason: String) {
        // The refresh is skipped while the fetch worker is running. The reason argument is not
        // used.
        val isRunning = GetCanvasTokenWorker.isRunning(context)

        if (!isRunning) {
            RefreshCanvasTokenWorker.enqueue(context)
        }
    }

}
