/*
 * Resolves an AppDataSource from Koin each time it is invoked, passing the stored qualifier and
 * parameter supplier to the lookup.
 */
package it.tim.data.repositories.splash

import it.tim.data.datasources.local.AppDataSource

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AppDataSourceInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> AppDataSource {
    override fun invoke(): AppDataSource {
        // Scoped components resolve from their own scope, and any other component falls back to
        // the root scope.
        val scope = (component as? KoinScopeComponent)?.scope
            ?: component.getKoin().scopeRegistry.rootScope
        return scope.get(AppDataSource::class, qualifier, function)
    }
}
