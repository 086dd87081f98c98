/*
 * Adds a fixed android-browser header to each outgoing request, then passes the rebuilt request on
 * through the OkHttp chain.
 */
package com.lorveren.coreSdk.api

import okhttp3.Interceptor
import okhttp3.Response

class RequestHeaderInterceptor(): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .addHeader("android-browser", "Keyboard")
            .build()
        return chain.proceed(request)
    }
}
