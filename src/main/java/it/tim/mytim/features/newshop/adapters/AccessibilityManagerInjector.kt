/*
 * Looks up an AccessibilityManager through Koin on every invoke, passing along the stored
 * qualifier and parameters.
 */
package it.tim.mytim.features.newshop.adapters

import it.tim.domain.manager.AccessibilityManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AccessibilityManagerInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> AccessibilityManager {
    override fun invoke(): AccessibilityManager {
        // A plain KoinComponent has no scope of its own, so lookup falls back to the registry's
        // root scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(qualifier, function)
    }

}
