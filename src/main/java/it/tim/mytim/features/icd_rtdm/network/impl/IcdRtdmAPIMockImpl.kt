package it.tim.mytim.features.icd_rtdm.network.impl

import it.tim.data.datasources.remote.datasources.banner.ICDRTDMBannersDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.banner.CvmCampaignPrivateRequestDTO
import it.tim.data.datasources.remote.dto.banner.CvmCampaignPrivateResponseDTO
import it.tim.data.datasources.remote.dto.banner.CvmCampaignResultRequestDTO
import it.tim.mytim.core.BaseMockImpl

class IcdRtdmAPIMockImpl : BaseMockImpl(), ICDRTDMBannersDataSource {
    /**
     * Always returns an empty BaseResponseModel; lineNumber and requestModel are ignored.
     */
    override suspend fun updateCampaignResult(lineNumber: String, requestModel: CvmCampaignResultRequestDTO): BaseResponseModel {
        return BaseResponseModel()
    }

    override suspend fun sendPrivateCampaign(
        lineNumber: String,
        requestModel: CvmCampaignPrivateRequestDTO
    ): CvmCampaignPrivateResponseDTO {
        // Always the same fixed mock response, whatever lineNumber and requestModel are passed.
        return loadMock("/api/cvm/campaign/private/0600000000", CvmCampaignPrivateResponseDTO::class.java)
    }
}
