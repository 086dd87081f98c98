/*
 * Supplies the PDF download data source. When the mock-JSON flag is set it returns a mock;
 * otherwise it builds a Network service on the authenticated gateway configuration and passes the
 * caller's parameters on.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.DownloadPdfDataSource
import it.tim.mytim.files.pdf.impl.DownloadPdfMockImpl
import it.tim.mytim.shared.constants.Constants

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val DownloadPdfDataSourceFactory =
    { scope: Scope, params: ParametersHolder ->
        when {
            // In mock mode no configuration is resolved, and any caller parameters are dropped.
            Constants.IS_MOCK_JSON -> DownloadPdfMockImpl()
            else -> {
                Network(
                    scope.get<Configuration>(named("authenticated_api_gw_configuration")){
                        // Copies the caller's parameter values into a new holder so the
                        // authenticated configuration receives them.
                        ParametersHolder(params.values.toMutableList())
                    }
                ).invoke(DownloadPdfDataSource::class)
            }
        }
    }
