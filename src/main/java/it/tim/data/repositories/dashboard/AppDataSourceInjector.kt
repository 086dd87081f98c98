/*
 * Resolves an AppDataSource from Koin each time it is invoked, and can be passed wherever a
 * no-argument function is expected. Components with their own scope are served from that scope,
 * and all others from the root scope.
 */
package it.tim.data.repositories.dashboard

import it.tim.data.datasources.local.AppDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AppDataSourceInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
) : Function0<Any?> {
    override fun invoke(): Any? = if (component is KoinScopeComponent) {
        // The qualifier and the parameter supplier pass through unchanged, whichever scope is
        // used.
        component.scope.get(AppDataSource::class, qualifier, function)
    } else {
        component.getKoin().scopeRegistry.rootScope
            .get(AppDataSource::class, qualifier, function)
    }
}
