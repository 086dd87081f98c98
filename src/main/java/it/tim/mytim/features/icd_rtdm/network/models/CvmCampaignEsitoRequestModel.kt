/*
 * Request body reporting a campaign outcome. Gson sends each field under its JSON key, so
 * offerList goes out as offerta, and @JvmOverloads lets Java callers omit trailing arguments.
 */
package it.tim.mytim.features.icd_rtdm.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class CvmCampaignEsitoRequestModel @JvmOverloads constructor(
    @SerializedName("canale") var canale: String? = null,
    @SerializedName("direzione") var direzione: String? = null,
    @SerializedName("offerta") var offerList: List<CvmCampaignPrivateResponseModel.CvmCampaignOffer>? = null,
    @SerializedName("trId") var trId: String? = null
) : BaseRequestModel()
