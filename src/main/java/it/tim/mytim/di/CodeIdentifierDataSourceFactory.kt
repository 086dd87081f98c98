/*
 * Creates the CodeIdentifierDataSource. A compile-time style switch, Constants.IS_MOCK_JSON,
 * selects CodeIdentifierAPIMockImpl. Otherwise the code fetches the Configuration qualified
 * "authenticated_api_gw_configuration" from the scope it is invoked in and builds the data source
 * with Network for that interface class.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.CodeIdentifierDataSource
import it.tim.mytim.features.profile.sections.codeidentifier.network.impl.CodeIdentifierAPIMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object CodeIdentifierDataSourceFactory : (Scope, ParametersHolder) -> CodeIdentifierDataSource {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CodeIdentifierDataSource {
        return if (Constants.IS_MOCK_JSON) {
            CodeIdentifierAPIMockImpl()
        } else {
            // The lookup receives a copied ParametersHolder, so additions made while resolving the
            // configuration stay off the caller's parameters.
            val configuration : Configuration = scope.get(qualifier = named("authenticated_api_gw_configuration"), parameters = CodeIdentifierParametersProvider(parameters))
            Network(configuration).invoke(CodeIdentifierDataSource::class)
        }
    }
}
