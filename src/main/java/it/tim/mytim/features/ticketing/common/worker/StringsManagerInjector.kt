/*
 * Looks up a StringsManager in Koin on every invoke, so it can serve as a provider function. It
 * forwards the optional qualifier and parameters and keeps no reference to the result.
 */
package it.tim.mytim.features.ticketing.common.worker

import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class StringsManagerInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: ParametersDefinition? = null
) : () -> StringsManager {

    override fun invoke(): StringsManager {
        // A scoped component resolves from its own scope, and any other component resolves from
        // the root scope.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }

        return scope.get(
            StringsManager::class,
            qualifier,
            parameters
        )
    }
}
