/*
 * Holds what a Koin lookup of the DashboardRepository needs and runs the lookup each time it is
 * called. This lets a caller fetch the repository later from the scope of the given component.
 */
package it.tim.mytim.features.newDashboard

import it.tim.domain.repositories.dashboard.DashboardRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SpecialDashboardRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DashboardRepository {
    // Resolves from the component's own scope when it has one, else from the root scope
    override operator fun invoke(): DashboardRepository {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        // A null qualifier selects the default definition; a null parameters lambda means no
        // arguments are passed.
        return scope.get(DashboardRepository::class, qualifier, parameters)
    }
}
