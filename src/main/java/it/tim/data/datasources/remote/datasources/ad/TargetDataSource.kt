/*
 * Declares one Retrofit call that fetches a list of DmpProfilingDTO profiling segments.
 */
package it.tim.data.datasources.remote.datasources.ad

import it.tim.data.datasources.remote.dto.ad.DmpProfilingDTO

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface TargetDataSource {

    /**
     * The parameter named bearer is sent as-is as the cookie header, and the token travels
     * separately as a query parameter.
     */
    @GET("audiencetag/cookiesegments")
    suspend fun getCookieSegments(@Header("cookie") bearer: String, @Query("token") token: String): List<DmpProfilingDTO>

}
