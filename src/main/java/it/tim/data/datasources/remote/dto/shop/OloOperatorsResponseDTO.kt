/*
 * Gson maps the operator-list JSON onto nested classes: each operator entry holds its full code
 * and its own list of ESP entries, and each ESP entry holds a code, a description and an order
 * value.
 */
package it.tim.data.datasources.remote.dto.shop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Every property defaults to null, so a missing JSON key yields null instead of failing, and
 * callers must null-check at each level.
 */
@Keep
data class OloOperatorsResponseDTO(
    @SerializedName("oloList")
    val oloList: List<OLODataDTO>? = null,
) : BaseResponseModel() {
    @Keep
    data class OLODataDTO(
        @SerializedName("codiceOperatoreOspitanteFull")
        val fullOperatorCode: String? = null,
        @SerializedName("espList")
        val espList: List<ESPDataDTO>? = null,
    ) {
        /**
         * Order arrives as a String, so sorting on it compares text: "10" sorts before "2" unless
         * it is converted first.
         */
        @Keep
        data class ESPDataDTO(
            @SerializedName("codiceDescrittivoESP")
            val espCode: String? = null,
            @SerializedName("descrizione")
            val description: String? = null,
            @SerializedName("ordinamento")
            val order: String? = null,
        )
    }
}
