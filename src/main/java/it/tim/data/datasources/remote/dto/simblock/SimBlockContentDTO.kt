/*
 * Gson-mapped content for a SIM block flow: a selection part with theft and loss radio buttons
 * plus a call-to-action, and a summary part with undo and block buttons. Every field is nullable
 * and defaults to null, so any key missing from the JSON leaves its field null, and callers must
 * check each one.
 */
package it.tim.data.datasources.remote.dto.simblock

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SimBlockContentDTO(
    @SerializedName("selezione")
    val selezione: SelezioneDTO? = null,
    @SerializedName("repilogo")
    val riepilogo: RiepilogoDTO? = null
) {
    @Keep
    data class SelezioneDTO(
        @SerializedName("header")
        val header: String? = null,
        @SerializedName("titolo")
        val titolo: String? = null,
        @SerializedName("testo")
        val testo: String? = null,
        @SerializedName("radioButtonTheft")
        val radioButtonTheft: RadioButtonDTO? = null,
        @SerializedName("radioButtonLoss")
        val radioButtonLoss: RadioButtonDTO? = null,
        @SerializedName("cta_button")
        val ctaButton: CtaButtonDTO? = null
    )

    @Keep
    data class RiepilogoDTO(
        @SerializedName("header")
        val header: String? = null,
        @SerializedName("titolo")
        val titolo: String? = null,
        @SerializedName("testo")
        val testo: String? = null,
        @SerializedName("cta_button_undo")
        val ctaButtonUndo: CtaButtonDTO? = null,
        @SerializedName("cta_button_block")
        val ctaButtonBlock: CtaButtonDTO? = null
    )

    @Keep
    data class CtaButtonDTO(
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("value")
        val value: String? = null
    )

    /**
     * Has the same label and value shape as CtaButtonDTO but is kept as its own type.
     */
    @Keep
    data class RadioButtonDTO(
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("value")
        val value: String? = null
    )
}
