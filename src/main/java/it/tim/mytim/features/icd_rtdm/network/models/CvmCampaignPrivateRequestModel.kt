/*
 * Request body for fetching private campaigns. Gson sends each constructor field under its
 * annotated JSON key.
 */
package it.tim.mytim.features.icd_rtdm.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class CvmCampaignPrivateRequestModel(
    @SerializedName("canale") val canale: String? = null,
    @SerializedName("destinazioneUsoCampaign") val destinazioneUsoCampaign: String? = null,
    @SerializedName("puntoDiChiamata") val puntoDiChiamata: String? = null,
    @SerializedName("sottoCanale") val sottoCanale: String? = null,
    @SerializedName("tipologiaCliente") val tipologiaCliente: String? = null,
    @SerializedName("tipologiaReteDiAccesso") val tipologiaReteDiAccesso: String? = null
) : BaseRequestModel() {

    /**
     * Declared outside the constructor, so score is left out of the data class's equals, hashCode,
     * toString and copy. It starts at 0.
     */
    @SerializedName("score")var score: Int? = 0

    /**
     * Returns 0 when score has been set to null.
     */
    fun getScoreDefault() : Int = score ?: 0
}
