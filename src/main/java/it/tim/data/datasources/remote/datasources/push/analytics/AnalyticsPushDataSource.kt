/*
 * Declares one Retrofit GET that reports analytics by sending every map entry as a query parameter
 * on a fixed path.
 */
package it.tim.data.datasources.remote.datasources.push.analytics

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface AnalyticsPushDataSource {

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "User-Agent: Android"
    )
    /**
     * Returns the raw OkHttp ResponseBody, which keeps its connection until it is read or closed.
     */
    @GET("b/ss/YOUR_REPORT_SUITE_ID/1/G.4--NS/123456")
    suspend fun sendAnalytics(@QueryMap params: Map<String, String>): ResponseBody
}
