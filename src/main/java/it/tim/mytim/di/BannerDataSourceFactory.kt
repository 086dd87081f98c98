/*
 * Chooses the BannerDataSource that Koin injects. With Constants.IS_MOCK_JSON true,
 * BannerAPIMockImpl answers without any network setup. Otherwise the authenticated gateway
 * Configuration is looked up in the current scope and passed to Network, which produces the
 * implementation for the BannerDataSource class.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.banner.BannerDataSource
import it.tim.mytim.features.banner.network.impl.BannerAPIMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object BannerDataSourceFactory : (Scope, ParametersHolder) -> BannerDataSource {

    override fun invoke(scope: Scope, parameters: ParametersHolder): BannerDataSource {
        return if (Constants.IS_MOCK_JSON) {
            BannerAPIMockImpl()
        } else {
            // The parameters are passed on as a copy, so the resolved definition can extend them
            // without touching the caller's holder.
            val configuration : Configuration = scope.get(qualifier = named("authenticated_api_gw_configuration"), parameters = BannerParametersProvider(parameters))
            Network(configuration).invoke(BannerDataSource::class)
        }
    }
}
