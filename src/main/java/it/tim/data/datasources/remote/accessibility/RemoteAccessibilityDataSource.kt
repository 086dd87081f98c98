/*
 * Downloads a file from a full URL given on each call; @Streaming lets the body be read as a
 * stream instead of being loaded into memory first.
 */
package it.tim.data.datasources.remote.accessibility

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface RemoteAccessibilityDataSource {

    @Streaming
    @GET
    suspend fun fetchAccessibilityFile(@Url url: String): ResponseBody
}
