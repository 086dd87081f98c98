package it.tim.mytim.features.newDashboard

import it.tim.common.dispatchers.SchedulerProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Injector delegates for Koin DI
 */
class SpecialSchedulerProviderInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SchedulerProvider {
    // Resolves from the component's own scope when it has one, else from the root scope
    override operator fun invoke(): SchedulerProvider {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        // Resolves again on every call; no instance is kept here. A null qualifier selects the
        // unqualified definition, and Koin throws if none matches.
        return scope.get(SchedulerProvider::class, qualifier, parameters)
    }
}
