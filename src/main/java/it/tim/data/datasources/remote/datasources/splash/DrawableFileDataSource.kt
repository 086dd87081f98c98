/*
 * Downloads a file from a full URL as a raw body that is streamed instead of being buffered in
 * memory.
 */
package it.tim.data.datasources.remote.datasources.splash

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DrawableFileDataSource {

    @Streaming
    @GET
    suspend fun downloadFile(@Url url : String ): ResponseBody
}
