/*
 * Request body for a campaign call: six nullable string fields plus an integer score, serialized
 * by Gson under JSON keys that differ from the property names.
 */
package it.tim.data.datasources.remote.dto.banner

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * Unlike the string fields, score defaults to 0 rather than null, although its type still allows
 * null. An instance built without arguments therefore holds 0 for score and null for everything
 * else.
 */
@Keep
data class CvmCampaignPrivateRequestDTO(
    @SerializedName("canale")
    val channel: String? = null,
    @SerializedName("destinazioneUsoCampaign")
    val campaignDestination: String? = null,
    @SerializedName("puntoDiChiamata")
    val callingPoint: String? = null,
    @SerializedName("sottoCanale")
    val subChannel: String? = null,
    @SerializedName("tipologiaCliente")
    val customerType: String? = null,
    @SerializedName("tipologiaReteDiAccesso")
    val networkType: String? = null,
    @SerializedName("score")
    val score: Int? = 0
) : BaseRequestModel()
