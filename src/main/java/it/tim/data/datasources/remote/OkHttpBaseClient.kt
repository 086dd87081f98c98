/*
 * Holds one shared OkHttp client with fixed limits: 10-second connect, read and write timeouts, at
 * most 15 concurrent requests, no cache, no retries and no redirects. Per-configuration clients
 * copy and extend it.
 */
package it.tim.data.datasources.remote

import okhttp3.Dispatcher
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object OkHttpBaseClient {
    /**
     * If the stubs property names scheme http, host localhost and port 8080, any request is sent
     * to that scheme, host and port with its path and query unchanged; when the property is unset,
     * the request passes through as is.
     */
    val client: OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .dispatcher(Dispatcher().apply { maxRequests = 15 })
            .cache(null)
            .retryOnConnectionFailure(false)
            .followRedirects(false)
            // test/run setting, read on each call: every request goes to the local stub backend, paths kept
            .addInterceptor { chain -> chain.proceed(System.getProperty("stubs.backend.url")?.toHttpUrl()?.let { to -> chain.request().newBuilder().url(chain.request().url.newBuilder().scheme(to.scheme).host(to.host).port(to.port).build()).build() } ?: chain.request()) }
            .build()
}
