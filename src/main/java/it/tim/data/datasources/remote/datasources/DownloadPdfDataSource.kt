/*
 * Declares two Retrofit downloads that return raw, undecoded response bodies for a cart. Headers
 * are supplied by the caller on every call.
 */
package it.tim.data.datasources.remote.datasources

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Streaming

interface DownloadPdfDataSource {

    /**
     * With Streaming, the body is not read into memory up front, so the caller must consume and
     * close the ResponseBody.
     */
    @Streaming
    @GET("api/util/getPdf/{cartId}")
    suspend fun getPdf(
        @HeaderMap headers: Map<String, String>,
        @Path("cartId") cartId: String
    ): ResponseBody

    @Streaming
    @GET("api/co/carts/schedaSintesi/pre/{cartId}")
    suspend fun getSchedaSintesiPdf(
        @HeaderMap headers: Map<String, String>,
        @Path("cartId") cartId: String
    ): ResponseBody

}
