/*
 * Builds the API gateway Configuration for public requests from a Koin scope and the caller's
 * parameters. Its interceptors are the error parser, the base headers interceptor and the custom
 * header interceptor. The base headers interceptor gets the Source found in params as its
 * definition parameter. The interceptor list, pinner and call adapter are created anew on each
 * read; baseUrl and the converter factory are set once in create.
 */
package it.tim.mytim.di

import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Source
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object PublicApiGwConfigurationDefinition {
    fun create(scope: Scope, params: ParametersHolder): Configuration = object : Configuration {

        // Relative service paths are joined onto this base, which needs its trailing slash.
        override val baseUrl: String = "https://api.operator.example/"

        // Resolved on every access; the headers interceptor falls back to the app source
        override val interceptors: List<Interceptor>
            get() = listOf(
                scope.get(named("error_parser")),
                scope.get(named("base_headers_interceptor")) { parametersOf(params.getOrNull<Source>() ?: Source.APP) },
                scope.get(named("redesign_custom_header_interceptor"))
            )

        override val certificatePinner: CertificatePinner
            get() {
                // Both values come from resources on every read; a pin without a sha256/ or sha1/
                // prefix makes the builder throw.
                val domain = scope.androidContext().getString(R.string.api_gw_domain)
                val pin = scope.androidContext().getString(R.string.api_gw_pin)

                return CertificatePinner.Builder().add(domain, pin).build()
            }

        // Fetched from the scope at creation time, not per request.
        override val converterFactory: Converter.Factory = scope.get()

        override val callAdapterFactory: CallAdapter.Factory
            get() = RxJava2CallAdapterFactory.create()
    }
}
