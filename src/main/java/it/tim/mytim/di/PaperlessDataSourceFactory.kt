/*
 * Creates the paperless data source used by injection. With mock JSON on, it returns the paperless
 * API mock. Otherwise it resolves the authenticated gateway configuration from the scope and asks
 * Network for an implementation of the interface.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.line.paperless.PaperlessDataSource
import it.tim.mytim.features.myline.sections.paperless.network.impl.PaperLessAPIMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PaperlessDataSourceFactory {

    fun createPaperlessDataSource(scope: Scope, params: ParametersHolder): PaperlessDataSource {
        // The mock path returns immediately, without any scope lookup.
        return if (Constants.IS_MOCK_JSON) {
            PaperLessAPIMockImpl()
        } else {
            // The parameters reach the configuration definition through a copy, leaving the
            // original holder as the caller left it.
            val configuration: Configuration = scope.get(
                qualifier = named("authenticated_api_gw_configuration"),
                parameters = CopiedParametersProvider(params),
            )

            // Network turns the configuration into a PaperlessDataSource implementation.
            Network(configuration).invoke(PaperlessDataSource::class)
        }
    }
}
