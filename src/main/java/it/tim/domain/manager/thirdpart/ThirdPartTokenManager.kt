package it.tim.domain.manager.thirdpart

import android.content.Context

/**
 * A class which manage the third part token service in background
 */
interface ThirdPartTokenManager {
    /**
     * Initialize the token injection for third party services
     * @param context Context of the call
     */
    fun initialize(context: Context) {

    }

    /***
     * Injection of a token into third party services.
     * @param context Context of the call
     * @param expiration Validity of the injected token on the service
     * @param token New acquired token to use for third services.
     * @param errorCode Error code related to the token, if any
     * @param isRefresh Flag to know if the background request is a refresh
     */
    fun injectToken(
        context: Context,
        expiration: Long = 0,
        token: String? = null,
        errorCode: String? = null,
        isRefresh: Boolean = false
    ) {

    }
}
