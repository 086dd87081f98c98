/*
 * Describes the reply for the disabled-user concessions. It has optional fixed and mobile entries,
 * which Gson fills by their serialized key names. Each entry nests its heading texts and up to two
 * call-to-action links.
 */
package it.tim.data.datasources.remote.dto.myline

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Response agevolazioni disabili.
 * Ogni servizio (fisso/mobile) può contenere due CTA:
 *  - cta_scarica
 *  - cta_compila
 */
@Keep
data class AgevolazioneDisabiliResponseDTO(
    @SerializedName("fisso") val fisso: DisabiliDetailItem? = null,
    @SerializedName("mobile") val mobile: DisabiliDetailItem? = null
) : BaseResponseModel() {

    /**
     * Holds the text and actions for one service. Any key missing from the JSON leaves its
     * property at the null default.
     */
    @Keep
    data class DisabiliDetailItem(
        @SerializedName("titolo") val titolo: String? = null,
        @SerializedName("testo") val testo: String? = null,
        @SerializedName("cta_scarica") val ctaScarica: CtaDisabili? = null,
        @SerializedName("cta_compila") val ctaCompila: CtaDisabili? = null
    )

    /**
     * A single action, holding the label to show and the link to open.
     */
    @Keep
    data class CtaDisabili(
        @SerializedName("label") val label: String? = null,
        @SerializedName("url") val url: String? = null
    )
}
