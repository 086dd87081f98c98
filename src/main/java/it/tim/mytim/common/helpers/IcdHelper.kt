/*
 * Builds the ICD banner notification request from an offer's technical details. It copies the
 * offer's trId and, when present, the fields of its ICD offer.
 */
package it.tim.mytim.common.helpers

import it.tim.data.datasources.remote.dto.banner.NotifyICDBannerRequestDTO
import it.tim.data.datasources.remote.dto.shop.ShopResponseDTO

object IcdHelper {
    @JvmStatic
    fun buildIcdBannerRequest(offerTechnicalDetails: ShopResponseDTO.OfferTechnicalDetailsDTO, channel: String?, code: String?, description: String?): NotifyICDBannerRequestDTO = offerTechnicalDetails.let {
        NotifyICDBannerRequestDTO(
            channel, code, description, it.trId,
            it.offerIcd?.let {
                NotifyICDBannerRequestDTO.OffertaDTO(it.childCatalogCode, it.campaignCode, it.code, it.dc, it.dtc, it.productId, it.treatId, it.treatmentId)
            }
        )
    }
}
