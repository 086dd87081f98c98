/*
 * Creates the base-headers interceptor from the Android context, a request Source and the build
 * environment.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Source
import it.tim.data.datasources.remote.interceptors.BaseHeadersInterceptor
import it.tim.mytim.BuildConfig
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BaseHeadersInterceptorFactory {
    /**
     * A Source passed in the Koin parameters takes priority, and when none is passed, Source.APP
     * is used.
     */
    fun createBaseHeadersInterceptor(scope: Scope, params: ParametersHolder): Interceptor =
        BaseHeadersInterceptor(
            scope.androidContext(),
            params.getOrNull<Source>() ?: Source.APP,
            BuildConfig.environment
        )
}
