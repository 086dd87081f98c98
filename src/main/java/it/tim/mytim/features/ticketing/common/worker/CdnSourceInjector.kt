/*
 * Resolves a PublicCDNCMSResourcesDataSource from Koin each time it is invoked, and acts as a
 * no-argument function so it can be handed wherever a provider lambda is expected. Nothing is
 * cached here, so every call runs a new lookup and passes the optional qualifier and parameters
 * through unchanged.
 */
package it.tim.mytim.features.ticketing.common.worker

import it.tim.data.datasources.remote.datasources.splash.PublicCDNCMSResourcesDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class CdnSourceInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: ParametersDefinition? = null
) : () -> PublicCDNCMSResourcesDataSource {

    override fun invoke(): PublicCDNCMSResourcesDataSource {
        // A scoped component resolves from its own scope, so definitions tied to that scope are
        // found. Any other component falls back to Koin's root scope.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }

        return scope.get(
            PublicCDNCMSResourcesDataSource::class,
            qualifier,
            parameters
        )
    }
}
