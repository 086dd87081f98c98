/*
 * Builds the network Configuration for gateway calls as a Koin definition that takes a scope and
 * the caller's parameters. The returned object pulls its converter and its named interceptors from
 * that same scope. It pins the gateway host with a domain and pin read from string resources. It
 * also forwards an optional Source from the parameters to the base headers interceptor.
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

internal object ApiGwConfigurationFactory : Function2<Scope, ParametersHolder, Configuration> {
    /**
     * Only converterFactory is resolved once, when the object is created; the other properties are
     * getters, so each read builds a new call adapter factory, interceptor list or pinner.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Configuration = object : Configuration {
        override val baseUrl: String
            get() = "https://api.telco.example/"

        override val converterFactory: Converter.Factory = scope.get(Converter.Factory::class, null, null)

        override val callAdapterFactory: CallAdapter.Factory
            get() = RxJava2CallAdapterFactory.create()

        // Entries keep this order: error parser, base headers, bearer token, then the custom
        // header interceptor, so moving one changes the sequence every reader of the list gets.
        override val interceptors: List<Interceptor>
            get() = listOf(
                scope.get(Interceptor::class, named("error_parser"), null),
                scope.get(Interceptor::class, named("base_headers_interceptor")) {
                    // falls back to the app source when none was passed
                    parametersOf(params.getOrNull<Source>(Source::class) ?: Source.APP)
                },
                scope.get(Interceptor::class, named("bearer_token_interceptor"), null),
                scope.get(Interceptor::class, named("redesign_custom_header_interceptor"), null),
            )

        // Both strings come from the Android context held in Koin on each read; androidContext()
        // throws if no context was registered.
        override val certificatePinner: CertificatePinner
            get() = CertificatePinner.Builder()
                .add(
                    scope.androidContext().getString(R.string.api_gw_domain),
                    scope.androidContext().getString(R.string.api_gw_pin),
                )
                .build()
    }
}
