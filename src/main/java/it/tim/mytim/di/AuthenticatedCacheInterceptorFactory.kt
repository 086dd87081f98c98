/*
 * Wraps the Cache registered as "authenticated_cache" in a CacheInterceptor. The same
 * CacheInterceptor class also serves the ticketing cache, and only the qualifier chosen here sets
 * them apart.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.cache.Cache
import it.tim.data.datasources.remote.interceptors.CacheInterceptor
import okhttp3.Interceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AuthenticatedCacheInterceptorFactory {
    fun createAuthenticatedCacheInterceptor(scope: Scope, params: ParametersHolder): Interceptor =
        CacheInterceptor(
            scope.get<Cache>(named("authenticated_cache"))
        )
}
