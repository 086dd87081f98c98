/*
 * Derives an OkHttp client from the shared base client, applies the configuration's settings to
 * it, and wraps it in a Retrofit instance for the configured base URL.
 */
package it.tim.data.datasources.remote

import okhttp3.OkHttpClient
import retrofit2.Retrofit

class NetworkRetrofitClient(config: Configuration) {
    /**
     * Although lazy, this is resolved during construction, because the retrofit initializer below
     * reads okHttpClient.
     */
    private val okHttpClientLazy: Lazy<OkHttpClient> = lazy {
        OkHttpBaseClient.client.newBuilder()
            .apply {
                config.authenticator?.let(::authenticator)
                // This only ever switches retry on; when it is disabled, the base client's false
                // setting stays.
                if (config.isRetryEnabled) retryOnConnectionFailure(config.isRetryEnabled)
                config.interceptors.forEach(::addInterceptor)
                config.handshakeCertificates?.let { sslSocketFactory(it.sslSocketFactory(), it.trustManager) }
                // SSLConfiguration carries no settings, so there is nothing of it to apply
                config.sslConfiguration
                config.certificatePinner?.let(::certificatePinner)
            }
            .build()
    }

    private val okHttpClient: OkHttpClient get() = okHttpClientLazy.value
    /**
     * Converter and call adapter factories are added only when non-null; otherwise only Retrofit's
     * built-in ones apply.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(config.baseUrl)
        .client(okHttpClient)
        .apply {
            config.converterFactory?.let(::addConverterFactory)
            config.callAdapterFactory?.let(::addCallAdapterFactory)
        }
        .build()
}
