/*
 * Resolves an Android Context from Koin each time it is invoked, so a caller holding this function
 * gets the Context at call time rather than when the function is built.
 */
package it.tim.mytim.features.ticketing.common.worker

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ContextInjectLambda(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
): Function0<Context> {
    override fun invoke(): Context {
        // Scoped components resolve from their own scope, the others from the root scope
        val scope: Scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope

        // A null qualifier selects the unqualified Context definition in the chosen scope.
        return scope.get(Context::class, qualifier, function)
    }
}
