/*
 * Creates the Gson-based ErrorParserInterceptor with false as its second argument. The
 * unauthorized-ignoring factory builds the same class with ignoreUnauthorizedError set to true.
 */
package it.tim.mytim.di

import com.google.gson.Gson
import it.tim.data.datasources.remote.interceptors.ErrorParserInterceptor
import okhttp3.Interceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ErrorParserInterceptorFactory {
    fun createErrorParserInterceptor(scope: Scope, params: ParametersHolder): Interceptor =
        ErrorParserInterceptor(
            scope.get<Gson>(),
            false
        )
}
