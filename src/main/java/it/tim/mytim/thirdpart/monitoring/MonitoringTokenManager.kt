/*
 * Manages the SmartAgentAPI token for the SMARTS library. WorkManager workers fetch and refresh
 * the token and hand the results back through injectToken, while this object enables, disables or
 * wipes the SDK. Every path that queues a worker first checks location permission, so without it
 * no token is fetched or refreshed. All calls share one SDK instance held by this object.
 */
package it.tim.mytim.thirdpart.monitoring

import android.content.Context
import androidx.work.WorkManager
import com.mitavan.smartagentpassivesdk.SmartAgentAPI
import com.mitavan.smartagentpassivesdk.TokenRetriever
import it.tim.domain.manager.thirdpart.ThirdPartTokenManager
import it.tim.domain.models.thirdpart.ThirdPartAuthName
import it.tim.mytim.extensions.hasLocationPermission
import it.tim.mytim.workers.thirdpart.GetThirdPartTokenWorker
import it.tim.mytim.workers.thirdpart.RefreshThirdPartTokenWorker

object MonitoringTokenManager : ThirdPartTokenManager, TokenRetriever {

    private val provider = SmartAgentAPI()

    override fun injectToken(
        context: Context,
        expiration: Long,
        token: String?,
        errorCode: String?,
        isRefresh: Boolean
    ) {
        // An error code takes the place of a token: only the code is passed to the SDK, and the
        // SDK is not initialized.
        errorCode?.let {
            provider.setToken(context, it)
        } ?: run {
            provider.setToken(context, token ?: "", expiration)
            // Only a first injection initializes the SDK; a refresh just replaces the token and
            // expiry.
            if (!isRefresh) {
                provider.initialize(context)
            }
        }
    }

    override fun initialize(context: Context) {
        if (context.hasLocationPermission()) {
            GetThirdPartTokenWorker.enqueueGet(context, ThirdPartAuthName.SMARTS)
        }
    }

    fun ensureToken(context: Context) {
        if (!context.hasLocationPermission()) {
            return
        }

        // With no stored token, a fetch worker is queued; with one, the SDK starts at once on the
        // stored token.
        if (!hasToken(context)) {
            initialize(context)
        } else {
            provider.initialize(context)
        }
    }

    fun hasToken(context: Context): Boolean {
        return provider.hasToken(context)
    }

    fun removeToken(context: Context): Boolean {
        val workManager = WorkManager.getInstance(context)
        val smartsLibrary = ThirdPartAuthName.SMARTS
        // Unique work is cancelled by name, so only work queued under exactly these refresh, check
        // and get names is stopped.
        workManager.cancelUniqueWork("ThirdPart_refresh_" + smartsLibrary.value)
        workManager.cancelUniqueWork("ThirdPart_check_" + smartsLibrary.value)
        workManager.cancelUniqueWork("ThirdPart_get_" + smartsLibrary.value)

        provider.disable(context)
        // Unlike disable, this also deletes the stored token, so a later ensureToken queues a new
        // fetch.
        provider.deleteToken(context)

        return true
    }

    fun disable(context: Context) {
        val workManager = WorkManager.getInstance(context)
        val smartsLibrary = ThirdPartAuthName.SMARTS
        workManager.cancelUniqueWork("ThirdPart_refresh_" + smartsLibrary.value)
        workManager.cancelUniqueWork("ThirdPart_check_" + smartsLibrary.value)
        workManager.cancelUniqueWork("ThirdPart_get_" + smartsLibrary.value)
        provider.disable(context)
    }

    fun enable(context: Context) {
        provider.enable(context)
    }

    fun getDeviceId(context: Context): String {
        return provider.getDeviceID(context).orEmpty()
    }

    override fun refreshToken(context: Context, token: String?) {
        if (context.hasLocationPermission() && !token.isNullOrBlank()) {
            // A refresh is skipped while the get worker is active, so the two workers do not fetch
            // at the same time.
            if (!GetThirdPartTokenWorker.isWorkActive(context, ThirdPartAuthName.SMARTS)) {
                RefreshThirdPartTokenWorker.enqueueRefresh(context, ThirdPartAuthName.SMARTS)
            }
        }
    }
}
