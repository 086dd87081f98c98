/*
 * Supplies the ShopDataSource. In mock mode, selected by Constants.IS_MOCK_JSON, it uses
 * MyShopAPIMockImpl. In normal operation it resolves the authenticated gateway Configuration in
 * the current scope, then hands that configuration to Network to create the ShopDataSource
 * implementation.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.shop.ShopDataSource
import it.tim.mytim.features.shop.network.impl.MyShopAPIMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ShopDataSourceFactory : (Scope, ParametersHolder) -> ShopDataSource {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ShopDataSource {
        return if (Constants.IS_MOCK_JSON) {
            MyShopAPIMockImpl()
        } else {
            // Copying the parameters keeps any values added during configuration resolution out of
            // the caller's holder.
            val configuration : Configuration = scope.get(qualifier = named("authenticated_api_gw_configuration"), parameters = ShopParametersProvider(parameters))
            Network(configuration).invoke(ShopDataSource::class)
        }
    }
}
