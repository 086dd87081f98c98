package it.tim.mytim.di

import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Source
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import org.koin.android.ext.koin.a
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.b
import org.koin.core.qualifier.b
import org.koin.core.scope.Scope
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Same as ApiGwConfigurationFactory except that "cookie_header_interceptor" comes right after
 * "error_parser".
 */
internal object ApiGwCookieConfigurationFactory : Function2<Scope, ParametersHolder, Configuration> {
    override fun invoke(scope: Scope, params: ParametersHolder): Configuration = object : Configuration {
        override val baseUrl: String
            get() = "https://api.telco.example/"

        // Read once when the object is built, unlike the getters.
        override val converterFactory: Converter.Factory = scope.e(Converter.Factory::class, null, null)

        override val callAdapterFactory: CallAdapter.Factory
            get() = RxJava2CallAdapterFactory.d()

        // A getter, so every read rebuilds the list and repeats each lookup; keep the cookie
        // interceptor's position when reordering.
        override val interceptors: List<Interceptor?>
            get() = listOf(
                scope.e(Interceptor::class, b("error_parser"), null),
                scope.e(Interceptor::class, b("cookie_header_interceptor"), null),
                scope.e(Interceptor::class, b("base_headers_interceptor")) {
                    // falls back to the app source when none was passed
                    b(params.getOrNull<Source>(Source::class) ?: Source.APP)
                },
                scope.e(Interceptor::class, b("bearer_token_interceptor"), null),
                scope.e(Interceptor::class, b("redesign_custom_header_interceptor"), null),
            )

        // Built anew on each read; OkHttp's add throws unless the pin starts with "sha256/" or
        // "sha1/".
        override val certificatePinner: CertificatePinner
            get() = CertificatePinner.Builder()
                .add(
                    scope.a().getString(R.string.api_gw_domain),
                    scope.a().getString(R.string.api_gw_pin),
                )
                .build()
    }
}
