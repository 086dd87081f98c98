/*
 * Declares one Retrofit GET whose whole URL comes from the caller and whose response body is
 * returned unparsed.
 */
package it.tim.data.datasources.remote.datasources.assistance.search

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Url

interface SearchDataSource {

    @GET
    suspend fun getSearchResult(@Url search: String): ResponseBody

}
