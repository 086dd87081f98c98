/*
 * Builds the API gateway Configuration for public requests that carry cookies. Its interceptors
 * are the login error parser, cookie header, base headers and custom header interceptors, in that
 * order. The base headers interceptor is resolved with no parameters. The list, pinner and call
 * adapter are rebuilt on each read, while baseUrl and the converter factory stay as set when
 * create runs.
 */
package it.tim.mytim.di

import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.Configuration
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object PublicCookieApiGwConfigurationDefinition {
    fun create(scope: Scope, params: ParametersHolder): Configuration = object : Configuration {

        override val baseUrl: String = "https://api.operator.example/"

        // Every name must have a qualified definition in the scope; a missing one makes scope.get
        // throw when this list is built.
        override val interceptors: List<Interceptor>
            get() = listOf(
                scope.get(named("login_error_parser")),
                scope.get(named("cookie_header_interceptor")),
                scope.get(named("base_headers_interceptor")),
                scope.get(named("redesign_custom_header_interceptor"))
            )

        // A fresh pinner is built on each read from the domain and pin string resources.
        override val certificatePinner: CertificatePinner
            get() {
                val domain = scope.androidContext().getString(R.string.api_gw_domain)
                val pin = scope.androidContext().getString(R.string.api_gw_pin)

                return CertificatePinner.Builder().add(domain, pin).build()
            }

        // Resolved once from the scope, unqualified.
        override val converterFactory: Converter.Factory = scope.get()

        // The RxJava 2 adapter lets services return RxJava 2 types.
        override val callAdapterFactory: CallAdapter.Factory
            get() = RxJava2CallAdapterFactory.create()
    }
}
