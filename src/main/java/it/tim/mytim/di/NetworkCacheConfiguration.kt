/*
 * Gives network calls a gateway Configuration that adds a network cache interceptor to the usual
 * chain. Unlike the factory objects, it is a class that keeps the Koin scope and the caller's
 * parameters for its whole life. Each getter therefore re-resolves interceptors and rebuilds the
 * pinner from that scope when read.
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

/**
 * The scope must still be open whenever a getter runs, since interceptors and resources are
 * fetched from it lazily; a closed Koin scope throws.
 */
class NetworkCacheConfiguration(private val scope: Scope, private val params: ParametersHolder) : Configuration {

    override val baseUrl: String
        get() = "https://api.telco.example/"

    override val converterFactory: Converter.Factory = scope.get(Converter.Factory::class, null, null)

    override val callAdapterFactory: CallAdapter.Factory
        get() = RxJava2CallAdapterFactory.create()

    /**
     * Here the bearer token interceptor comes before base headers, and network_cache sits fourth,
     * just ahead of the custom header interceptor.
     */
    override val interceptors: List<Interceptor>
        get() = listOf(
            scope.get(Interceptor::class, named("error_parser"), null),
            scope.get(Interceptor::class, named("bearer_token_interceptor"), null),
            scope.get(Interceptor::class, named("base_headers_interceptor")) {
                // falls back to the app source when none was passed
                parametersOf(params.getOrNull<Source>(Source::class) ?: Source.APP)
            },
            scope.get(Interceptor::class, named("network_cache"), null),
            scope.get(Interceptor::class, named("redesign_custom_header_interceptor"), null),
        )

    override val certificatePinner: CertificatePinner
        get() = CertificatePinner.Builder()
            .add(
                scope.androidContext().getString(R.string.api_gw_domain),
                scope.androidContext().getString(R.string.api_gw_pin),
            )
            .build()
}
