/*
 * Produces the ICDRTDMBannersDataSource. In mock mode, set by Constants.IS_MOCK_JSON, it returns
 * IcdRtdmAPIMockImpl. In every other case the authenticated gateway Configuration is resolved from
 * the scope and Network is invoked with the ICDRTDMBannersDataSource class to obtain the
 * implementation.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.banner.ICDRTDMBannersDataSource
import it.tim.mytim.features.icd_rtdm.network.impl.IcdRtdmAPIMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object IcdRtdmBannersDataSourceFactory : (Scope, ParametersHolder) -> ICDRTDMBannersDataSource {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ICDRTDMBannersDataSource {
        return if (Constants.IS_MOCK_JSON) {
            IcdRtdmAPIMockImpl()
        } else {
            // Passing a copy of the parameters keeps the caller's holder intact if the
            // configuration definition appends values while resolving.
            val configuration : Configuration = scope.get(qualifier = named("authenticated_api_gw_configuration"), parameters = IcdRtdmBannersParametersProvider(parameters))
            Network(configuration).invoke(ICDRTDMBannersDataSource::class)
        }
    }
}
