package it.tim.mytim.features.switchlines.adapter

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves T from the component's own scope when it has one, otherwise from the root scope.
inline fun <reified T : Any> KoinComponent.injectLazy(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = lazy {
    // The lookup runs on first read of the Lazy, not at declaration, so the scope must exist by
    // then.
    this@injectLazy.getKoinScope().get(T::class, qualifier, parameters)
}

fun KoinComponent.getKoinScope() = when (this) {
    is KoinScopeComponent -> this.scope
    else -> this.getKoin().scopeRegistry.rootScope
}
