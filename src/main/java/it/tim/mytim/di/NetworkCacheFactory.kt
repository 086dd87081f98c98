/*
 * Returns NetworkCache as a value instead of constructing it, so each call hands back the same
 * Cache instance.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.cache.Cache
import it.tim.data.datasources.remote.cache.NetworkCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkCacheFactory {
    fun createNetworkCache(scope: Scope, params: ParametersHolder): Cache =
        NetworkCache
}
