/*
 * Returns the TicketingNetworkCache value itself instead of constructing one, so each call yields
 * the same Cache instance.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.cache.Cache
import it.tim.data.datasources.remote.cache.TicketingNetworkCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TicketingNetworkCacheFactory {
    fun createTicketingNetworkCache(scope: Scope, params: ParametersHolder): Cache =
        TicketingNetworkCache
}
