/*
 * Holds a Gson-parsed list of unpaid bills for a line and customer reference, with a count of
 * bills to pay and per-bill amounts, dates and payment status. Every field is nullable, so
 * non-null accessors supply fallbacks for callers.
 */
package it.tim.mytim.features.bills.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class DefaultingBillsInformationResponseModel(
    @SerializedName("fattura") val fattura: List<Fattura>? = null,
    @SerializedName("numeroFattureDaPagare") val numeroFattureDaPagare: Int? = 0,
    @SerializedName("numLinea") val numLinea: String? = null,
    @SerializedName("rifCliente") val rifCliente: String? = null
) : BaseResponseModel() {
    /**
     * Returns 0 when the JSON carries an explicit null, which overrides the constructor default.
     * For example, {"numeroFattureDaPagare": null} gives 0.
     */
    val numeroFattureDaPagareDefault: Int
        get() = numeroFattureDaPagare ?: 0

    /**
     * Each entry keeps its amounts and dates as raw strings, leaving parsing and formatting to
     * callers.
     */
    @Keep
    data class Fattura(
        @SerializedName("flagPagabile") var isFlagPagabile: Boolean? = false,
        @SerializedName("bimestreEmissione") var bimestreEmissione: String? = null,
        @SerializedName("annoEmissione") var annoEmissione: String? = null,
        @SerializedName("descrizioneScopertoFattura") var descrizioneScopertoFattura: String? = null,
        @SerializedName("tipologiaDomiciliazione") var tipologiaDomiciliazione: String? = null,
        @SerializedName("metodoDiPagamento") var metodoDiPagamento: String? = null,
        @SerializedName("statoPagamento") var statoPagamento: String? = null,
        @SerializedName("importoResiduo") var importoResiduo: String? = null,
        @SerializedName("importoFattura") var importoFattura: String? = null,
        @SerializedName("dataScadenza") var dataScadenza: String? = null,
        @SerializedName("dataEmissione") var dataEmissione: String? = null,
        @SerializedName("periodo") var periodo: String? = null,
        @SerializedName("nomeFattura") var nomeFattura: String? = null,
        @SerializedName("numeroFattura") var numeroFattura: String? = null
    ) {
        /**
         * Treats a null flag as not payable, so an explicit JSON null behaves like false.
         */
        val isFlagPagabileDefault: Boolean
            get() = isFlagPagabile ?: false
    }
}
