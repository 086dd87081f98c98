/*
 * Resolves the Android Application from Koin on each invocation, forwarding the stored qualifier
 * and parameter supplier.
 */
package it.tim.data.repositories.splash

import android.app.Application

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ApplicationInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> Application {
    override fun invoke(): Application {
        // A component that implements KoinScopeComponent uses its own scope, and all others use
        // the root scope.
        val scope = (component as? KoinScopeComponent)?.scope
            ?: component.getKoin().scopeRegistry.rootScope
        return scope.get(Application::class, qualifier, function)
    }
}
