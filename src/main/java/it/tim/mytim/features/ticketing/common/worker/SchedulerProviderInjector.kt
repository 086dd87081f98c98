/*
 * Resolves a SchedulerProvider from Koin on every invoke, which lets the instance be used as a
 * plain provider function. The optional qualifier and parameters go to the lookup as given, and no
 * result is kept between calls.
 */
package it.tim.mytim.features.ticketing.common.worker

import it.tim.common.dispatchers.SchedulerProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class SchedulerProviderInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: ParametersDefinition? = null
) : () -> SchedulerProvider {

    override fun invoke(): SchedulerProvider {
        // A KoinScopeComponent uses its own scope, and any other component uses the root scope of
        // its Koin instance.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }

        return scope.get(
            SchedulerProvider::class,
            qualifier,
            parameters
        )
    }
}
