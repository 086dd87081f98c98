/*
 * Declares two Retrofit GETs for one mobile line, one for its offer summary and one for its
 * credit, each with the line number in the path.
 */
package it.tim.data.datasources.remote.datasources.dashboard

import it.tim.data.datasources.remote.dto.dashboard.CreditResponseDTO
import it.tim.data.datasources.remote.dto.dashboard.MobileBundleDTO

import retrofit2.http.GET
import retrofit2.http.Path

interface MobileLineInfoDataSource {

    @GET("api/v1/consistenze/{numLinea}/offerte/summary")
    suspend fun getMobileBundleSummary(@Path("numLinea") lineNumber: String): MobileBundleDTO

    @GET("api/credito/{lineNumber}")
    suspend fun getCredit(@Path("lineNumber") lineNumber: String): CreditResponseDTO
}
