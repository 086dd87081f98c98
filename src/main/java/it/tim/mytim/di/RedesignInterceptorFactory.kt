/*
 * Creates a new RedesignInterceptor on every call, and it needs nothing from the scope or the
 * parameters.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.interceptors.RedesignInterceptor
import okhttp3.Interceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RedesignInterceptorFactory {
    fun createRedesignInterceptor(scope: Scope, params: ParametersHolder): Interceptor =
        RedesignInterceptor()
}
