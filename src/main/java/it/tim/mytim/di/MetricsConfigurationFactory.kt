/*
 * Builds the Configuration for the metrics host from a fixed base URL and the shared converter
 * factory, with retries enabled and no handshake certificates or SSL configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import okhttp3.Interceptor
import okhttp3.tls.HandshakeCertificates
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Converter

internal object MetricsConfigurationFactory {
    fun createConfiguration(scope: Scope, params: ParametersHolder): Configuration = object : Configuration {
        override val handshakeCertificates: HandshakeCertificates? = null
        override val converterFactory = scope.get<Converter.Factory>()

        override val baseUrl = "https://ssl-metrics.service.example/"

        override val sslConfiguration: Configuration.SSLConfiguration? = null
        override val isRetryEnabled = true

        // The getter resolves the interceptor again on each access. It takes only the
        // custom-header interceptor and leaves out the error parser and cache that the main API
        // configuration uses.
        override val interceptors: List<Interceptor>
            get() = listOf(
                scope.get(named("redesign_custom_header_interceptor"))
            )
    }
}
