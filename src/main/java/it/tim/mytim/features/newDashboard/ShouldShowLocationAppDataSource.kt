package it.tim.mytim.features.newDashboard

import it.tim.data.datasources.local.AppDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves on every call and keeps no instance. Lifetime is whatever the scope's definition gives.
 */
class ShouldShowLocationAppDataSource(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AppDataSource {
    // Resolves from the component's own scope when it has one, else from the root scope
    override operator fun invoke(): AppDataSource {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        // A null qualifier selects the unqualified definition. Koin throws when no matching
        // definition exists.
        return scope.get(AppDataSource::class, qualifier, parameters)
    }
}
