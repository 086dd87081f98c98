/*
 * Creates a CookiesInterceptor backed by the CookieRepository resolved from the Koin scope, so
 * that repository must be registered before this interceptor is requested.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.interceptors.CookiesInterceptor
import it.tim.domain.repositories.CookieRepository
import okhttp3.Interceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CookiesInterceptorFactory {
    fun createCookiesInterceptor(scope: Scope, params: ParametersHolder): Interceptor =
        CookiesInterceptor(
            scope.get<CookieRepository>()
        )
}
