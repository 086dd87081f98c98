/*
 * Builds the same ErrorParserInterceptor class as the default error parser factory, from the same
 * scoped Gson. The flag is the only difference between the interceptors the two factories produce.
 */
package it.tim.mytim.di

import com.google.gson.Gson
import it.tim.data.datasources.remote.interceptors.ErrorParserInterceptor
import okhttp3.Interceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Error parser interceptor created with the unauthorized-ignoring flag set.
 */
internal object UnauthorizedIgnoringErrorParserInterceptorFactory {
    fun createErrorParserInterceptor(scope: Scope, params: ParametersHolder): Interceptor =
        ErrorParserInterceptor(
            scope.get<Gson>(),
            ignoreUnauthorizedError = true
        )
}
