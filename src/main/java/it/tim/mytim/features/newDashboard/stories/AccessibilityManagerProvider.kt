/*
 * Resolves an AccessibilityManager from Koin on demand: the provider is itself a no-argument
 * function, so each call looks the instance up again and passes the stored qualifier and parameter
 * factory through unchanged.
 */
package it.tim.mytim.features.newDashboard.stories

import it.tim.domain.manager.AccessibilityManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class AccessibilityManagerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> AccessibilityManager {
    override fun invoke(): AccessibilityManager {
        // A scoped component gets its own scope's definitions, and any other component falls back
        // to the root scope.
        val koinScope: Scope = if (component is KoinScopeComponent) {
            (component as KoinScopeComponent).scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return koinScope.get(AccessibilityManager::class, qualifier, function)
    }
}
