/*
 * Declares two campaign calls for one line. A POST to the private campaign endpoint returns a
 * CvmCampaignPrivateResponseDTO. A PUT stores a campaign result and returns the generic
 * BaseResponseModel.
 */
package it.tim.data.datasources.remote.datasources.banner

import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.banner.CvmCampaignPrivateRequestDTO
import it.tim.data.datasources.remote.dto.banner.CvmCampaignPrivateResponseDTO
import it.tim.data.datasources.remote.dto.banner.CvmCampaignResultRequestDTO

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ICDRTDMBannersDataSource {

    @POST("api/cvm/campaign/private/{lineNumber}")
    suspend fun sendPrivateCampaign(
        @Path("lineNumber") lineNumber: String,
        @Body requestModel: CvmCampaignPrivateRequestDTO,
    ): CvmCampaignPrivateResponseDTO

    /**
     * In both calls the line number fills the path segment and the request body carries the rest
     * of the data.
     */
    @PUT("api/cvm/campaign/esito/{lineNumber}")
    suspend fun updateCampaignResult(
        @Path("lineNumber") lineNumber: String,
        @Body requestModel: CvmCampaignResultRequestDTO,
    ): BaseResponseModel
}
