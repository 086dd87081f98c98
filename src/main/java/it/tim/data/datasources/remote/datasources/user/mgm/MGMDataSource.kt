/*
 * Covers the members endpoints: assigning a pin to a promoter, counting and listing its pins, and
 * reading promo views for a line number. The pin calls identify the promoter by id and type in
 * query parameters. The view calls put the line number in the path.
 */
package it.tim.data.datasources.remote.datasources.user.mgm

import it.tim.data.datasources.remote.dto.user.mgm.MemberCurrentPinResponseDTO
import it.tim.data.datasources.remote.dto.user.mgm.MemberGeneratedPinResponseDTO
import it.tim.data.datasources.remote.dto.user.mgm.MemberMobilePromoViewResponseDTO
import it.tim.data.datasources.remote.dto.user.mgm.MemberPinListResponseDTO
import it.tim.data.datasources.remote.dto.user.mgm.MemberPromoViewResponseDTO

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MGMDataSource {

    /**
     * Sends the promoter id as promoterId, while countPin and trackPinPromoter expect idPromoter.
     * Each query name must match what its endpoint reads.
     */
    @GET("api/co/members/assignPin")
    suspend fun assignPin(
        @Query("promoterId") id: String,
        @Query("promoterType") type: String,
        @Query("proposalType") proposalType: String,
    ): MemberGeneratedPinResponseDTO

    @GET("api/co/members/countPin")
    suspend fun getCurrentPin(
        @Query("idPromoter") id: String,
        @Query("promoterType") type: String,
    ): MemberCurrentPinResponseDTO

    @GET("api/co/members/trackPinPromoter")
    suspend fun getPinList(
        @Query("idPromoter") id: String,
        @Query("promoterType") type: String,
    ): MemberPinListResponseDTO

    /**
     * Differs from getPromoView only in the extra mobile path segment and its response type.
     */
    @GET("api/co/members/promoter/client/mobile/{lineNumber}")
    suspend fun getMobilePromoView(
        @Path("lineNumber") lineNumber: String
    ): MemberMobilePromoViewResponseDTO

    @GET("api/co/members/promoter/client/{lineNumber}")
    suspend fun getPromoView(
        @Path("lineNumber") lineNumber: String
    ): MemberPromoViewResponseDTO
}
