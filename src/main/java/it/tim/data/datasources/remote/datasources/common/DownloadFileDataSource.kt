/*
 * Downloads a file from a URL given whole by the caller. Because of @Streaming the body is not
 * buffered in memory, so the caller must read and close it.
 */
package it.tim.data.datasources.remote.datasources.common

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadFileDataSource {

    @GET
    @Streaming
    suspend fun downloadFile(@Url url: String): ResponseBody
}
