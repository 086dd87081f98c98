/*
 * Serves the banner data-source calls from bundled mock responses through loadMock from
 * BaseMockImpl instead of the network. getBanners ignores its headers, line number and request,
 * and always loads the getBanner mock as a BannerResponseDTO.
 */
package it.tim.mytim.features.banner.network.impl

import it.tim.data.datasources.remote.datasources.banner.BannerDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.banner.BannerResponseDTO
import it.tim.data.datasources.remote.dto.banner.GetBannerRequestDTO
import it.tim.data.datasources.remote.dto.banner.NotifyICDBannerRequestDTO
import it.tim.mytim.core.BaseMockImpl

class BannerAPIMockImpl : BaseMockImpl(), BannerDataSource {
    override suspend fun getBanners(
        headers: Map<String, String?>,
        lineNumber: String,
        getBannerRequest: GetBannerRequestDTO
    ): BannerResponseDTO = loadMock("/api/v2/getBanner", BannerResponseDTO::class.java)

    /**
     * Ignores lineNumber and the request body. It always loads the same fixed mock path.
     */
    override suspend fun notifyCampaignOutcome(
        lineNumber: String,
        outcomeRequestBody: NotifyICDBannerRequestDTO
    ): BaseResponseModel {
        return loadMock("/api/campaign/esito/333222111", BaseResponseModel::class.java)
    }
}
