/*
 * Resolves an Android Context from Koin on each call, as a no-argument function returning Any?.
 */
package it.tim.mytim.features.newDashboard

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MonitoringContextProvider(private val component: KoinComponent, private val qualifier: Qualifier?, private val function: (() -> ParametersHolder)?) :() -> Any? {
 override fun invoke(): Any? {
  // A scope component uses its own scope; otherwise the Koin root scope is used.
  return (if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(
   Context::class,qualifier, function)
 }
}
