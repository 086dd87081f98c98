/*
 * Request body reporting a campaign result, which Gson serializes under the Italian keys given in
 * each @SerializedName.
 */
package it.tim.data.datasources.remote.dto.banner

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class CvmCampaignResultRequestDTO @JvmOverloads constructor(
    @SerializedName("canale") var canale : String? = null,
    @SerializedName("direzione") var direzione : String? = null,
    @SerializedName("offerta") var offerList : List<CvmCampaignPrivateResponseDTO.CvmCampaignOfferDTO>? = null,
    @SerializedName("trId") var trId : String? = null
) : BaseRequestModel()
