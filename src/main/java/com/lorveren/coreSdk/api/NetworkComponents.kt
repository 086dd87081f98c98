package com.lorveren.coreSdk.api

import com.google.gson.Gson
import com.lorveren.coreSdk.configuration.ApiConfiguration
import com.lorveren.coreSdk.settings.CoreSettings
import okhttp3.OkHttpClient

/**
 * Class that contains all objects required for network requests. Should not be modified directly.
 *
 * This class uses lazy initialization to ensure components are only created when needed.
 */
object NetworkComponents {
    private lateinit var apiConfiguration: ApiConfiguration
    private lateinit var coreSettings: CoreSettings

    /**
     * Each lazy checks initialization on first access. If that check throws, Kotlin lazy does not
     * cache the failure, so access after initialize() still succeeds.
     */
    private val authServiceLazy = lazy {
        checkInitialized()
        AuthService(coreSettings)
    }

    private val authenticatorLazy = lazy {
        checkInitialized()
        AccessTokenAuthenticator(apiConfiguration, coreSettings, authService)
    }

    /**
     * Gson needs no configuration, so it can be used before initialize().
     */
    private val gsonLazy = lazy {
        Gson()
    }

    /**
     * Building the client forces authenticator, which in turn forces authService, so the first
     * access creates all three.
     */
    private val clientLazy = lazy {
        checkInitialized()
        OkHttpClient().newBuilder()
            .addInterceptor(RequestHeaderInterceptor())
            .authenticator(authenticator)
            .build()
    }

    /**
     * Get the AuthService instance. This will throw if not initialized.
     */
    val authService: AuthService
        get() = authServiceLazy.value

    /**
     * Get the AccessTokenAuthenticator instance. This will throw if not initialized.
     */
    val authenticator: AccessTokenAuthenticator
        get() = authenticatorLazy.value

    /**
     * Get the Gson instance. This is lazily initialized.
     */
    val gson: Gson
        get() = gsonLazy.value

    /**
     * Get the OkHttpClient instance. This will throw if not initialized.
     */
    val client: OkHttpClient
        get() = clientLazy.value

    /**
     * Checks if the NetworkComponents instance is initialized with configuration
     */
    private fun checkInitialized() {
        if (!isInitialized()) {
            throw IllegalStateException("NetworkComponents must be initialized before use. Call initialize() first.")
        }
    }

    /**
     * Checks if all required dependencies are initialized
     */
    fun isInitialized(): Boolean {
        return ::apiConfiguration.isInitialized && ::coreSettings.isInitialized
    }
    
    /**
     * Initialize NetworkComponents with necessary configuration
     */
    @Synchronized
    fun initialize(
        apiConfig: ApiConfiguration, 
        coreConfig: CoreSettings
    ) {
        // The first configuration wins. Later calls, even with different settings, are ignored,
        // and components already built keep the original settings.
        if (isInitialized()) {
            return
        }
        
        apiConfiguration = apiConfig
        coreSettings = coreConfig
    }

}
