/*
 * Adds the header redesign with a fixed value to every request; addHeader appends, so any value
 * already present under that name is kept alongside it.
 */
package it.tim.data.datasources.remote.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class RedesignInterceptor : Interceptor {

    companion object {
        private const val REDESIGN_HEADER_KEY = "redesign"
        private const val REDESIGN_HEADER_VALUE = "2023"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader(REDESIGN_HEADER_KEY, REDESIGN_HEADER_VALUE)
            .build()

        return chain.proceed(request)
    }
}
