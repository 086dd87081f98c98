/*
 * Wraps the Cache registered as "ticketing_cache" in a CacheInterceptor. It differs from the
 * authenticated cache interceptor only in that qualifier.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.cache.Cache
import it.tim.data.datasources.remote.interceptors.CacheInterceptor
import okhttp3.Interceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TicketingCacheInterceptorFactory {
    fun createTicketingCacheInterceptor(scope: Scope, params: ParametersHolder): Interceptor =
        CacheInterceptor(
            scope.get<Cache>(named("ticketing_cache"))
        )
}
