/*
 * Resolves an AccessibilityManager from Koin each time it is invoked, passing the stored qualifier
 * and parameters through unchanged.
 */
package it.tim.mytim.features.search.adapters

import it.tim.domain.manager.AccessibilityManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class AccessibilityManagerProvider(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> AccessibilityManager {
    override fun invoke(): AccessibilityManager {
        // The scope is chosen per call: the component's own scope if it has one, otherwise the
        // Koin root scope.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(qualifier, parameters)
    }
}
