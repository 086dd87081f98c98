/*
 * Creates a TokenInjectionInterceptor that receives the UserManager resolved from the Koin scope,
 * so that manager must be registered wherever this interceptor is built.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.interceptors.TokenInjectionInterceptor
import it.tim.domain.manager.UserManager
import okhttp3.Interceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TokenInjectionInterceptorFactory {
    fun createTokenInjectionInterceptor(scope: Scope, params: ParametersHolder): Interceptor =
        TokenInjectionInterceptor(
            scope.get<UserManager>()
        )
}
