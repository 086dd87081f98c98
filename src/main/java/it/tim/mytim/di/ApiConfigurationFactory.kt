/*
 * Builds the Configuration for the main API host from a fixed base URL, the shared converter
 * factory, three named interceptors and an optional certificate pinner, with no handshake
 * certificates or SSL configuration. The converter factory is resolved once, when the object is
 * created. The interceptor list and the pinner are rebuilt on every read.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.tls.HandshakeCertificates
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Converter

internal object ApiConfigurationFactory {
    fun createConfiguration(scope: Scope, params: ParametersHolder): Configuration = object : Configuration {
        override val converterFactory = scope.get<Converter.Factory>()

        override val handshakeCertificates: HandshakeCertificates? = null

        override val baseUrl = "https://api.service.example/"

        override val sslConfiguration: Configuration.SSLConfiguration? = null

        // This is a getter, so each read asks the scope again for the three named interceptors and
        // returns a new list in this fixed order.
        override val interceptors: List<Interceptor>
            get() = listOf(
                scope.get(named("error_parser")),
                scope.get(named("redesign_custom_header_interceptor")),
                scope.get(named("ticketing_network_cache"))
            )

        // Both hashes are pinned to the same wildcard host pattern, so a connection there passes
        // if either one matches. Returning null here would mean no pinning.
        override val certificatePinner: CertificatePinner?
            get() = if (
                "**.cdn.example".isNotBlank() &&
                "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=".isNotBlank() &&
                "sha256/nrqQiXIilvjVUSIRwooWc9ltG3vqAn5jSqfwOAWLI+I=".isNotBlank()
            ) {
                CertificatePinner.Builder()
                    .add("**.cdn.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                    .add("**.cdn.example", "sha256/nrqQiXIilvjVUSIRwooWc9ltG3vqAn5jSqfwOAWLI+I=")
                    .build()
            } else null
    }
}
