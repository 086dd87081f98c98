/*
 * Describes what a remote client needs: a base URL and interceptors, which every implementer must
 * supply, plus an optional converter, call adapter, authenticator, TLS and pinning settings that
 * default to null or off. NetworkRetrofitClient reads these values to build its clients.
 */
package it.tim.data.datasources.remote

import okhttp3.Authenticator
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.tls.HandshakeCertificates
import retrofit2.CallAdapter
import retrofit2.Converter

interface Configuration {

    val baseUrl: String

    val converterFactory: Converter.Factory?

    val isRetryEnabled: Boolean
        get() = false
    val callAdapterFactory: CallAdapter.Factory?
        get() = null
    /**
     * These are added in list order after the base client's own interceptor, and an empty list
     * adds none.
     */
    val interceptors: List<Interceptor>
    val authenticator: Authenticator?
        get() = null
    val sslConfiguration: SSLConfiguration?
        get() = null
    val certificatePinner: CertificatePinner?
        get() = null
    val handshakeCertificates: HandshakeCertificates?
        get() = null

    class SSLConfiguration
}
