/*
 * Resolves an AccessibilityManager from Koin each time it is invoked, acting as a zero-argument
 * function over a given component, qualifier and parameters.
 */
package it.tim.mytim.features.topupsim.sections.disableeditthankyou

import it.tim.domain.manager.AccessibilityManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AccessibilityManagerLookup(
    private val `this`: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AccessibilityManager> {
    
    override fun invoke(): AccessibilityManager {
        // A component that has its own scope resolves from that scope; any other component falls
        // back to the root scope of its Koin instance.
        val koinScope = if (`this` is KoinScopeComponent) (`this` as KoinScopeComponent).scope else (`this` as KoinComponent).getKoin().scopeRegistry.rootScope
        // The qualifier and parameters given at construction are passed on unchanged on every
        // lookup.
        return koinScope.get<AccessibilityManager>(AccessibilityManager::class, qualifier, parameters)
    }
}
