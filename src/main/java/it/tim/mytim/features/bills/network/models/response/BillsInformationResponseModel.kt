/*
 * Holds the bills summary that Gson builds from a JSON response, matching fields through their
 * SerializedName keys and nesting the invoice lists, stories and per-invoice details inside. Every
 * field is nullable or has a default, so a missing or null key leaves a null or the stated default
 * instead of failing. Computed getters such as numeroFattureDaPagareDefault and
 * isDownloadPDFDefault turn a null back into a fixed fallback, so callers can read those instead
 * of testing for null.
 */
package it.tim.mytim.features.bills.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.features.dashboard.network.models.response.StoriesResponseModel
import it.tim.mytim.network.models.response.BaseResponseModel

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. A
 * Gson-built instance therefore starts from these defaults, and only keys present in the JSON
 * overwrite them.
 */
@Keep
data class BillsInformationResponseModel(
        @SerializedName("rifCliente") var rifCliente: String? = null,
        @SerializedName("numLinea") var numLinea: String? = null,
        @SerializedName("numeroFattureDaPagare") var numeroFattureDaPagare: Int? = 0,
        @SerializedName("fattura") var fattura: MutableList<Fattura>? = null,
        @SerializedName("fatturaNSFV") var fatturaNSFV: MutableList<FatturaNSFV>? = null,
        @SerializedName("stories") var stories: MutableList<StoriesResponseModel.Stories>? = null
) : BaseResponseModel() {

    /**
     * Reads as 0 when the count is null, for example when the JSON carries
     * "numeroFattureDaPagare": null. Writing through it stores into numeroFattureDaPagare, so the
     * two views never disagree.
     */
    var numeroFattureDaPagareDefault: Int
        get() = numeroFattureDaPagare ?: 0
        set(value) {
            numeroFattureDaPagare = value
        }

    /**
     * Describes one invoice. The JSON key action maps to actions and infoDashBoard maps to
     * infoDashboard, so searching by JSON key will not find the Kotlin name. Amounts and dates
     * stay as raw strings, and no parsing happens here.
     */
    @Keep
    data class Fattura(
            @SerializedName("numeroFattura") var numeroFattura: String? = null,
            @SerializedName("nomeFattura") var nomeFattura: String? = null,
            @SerializedName("periodo") var periodo: String? = null,
            @SerializedName("dataEmissione") var dataEmissione: String? = null,
            @SerializedName("dataScadenza") var dataScadenza: String? = null,
            @SerializedName("importoFattura") var importoFattura: String? = null,
            @SerializedName("importoResiduo") var importoResiduo: String? = null,
            @SerializedName("statoPagamento") var statoPagamento: String? = null,
            @SerializedName("metodoDiPagamento") var metodoDiPagamento: String? = null,
            @SerializedName("tipologiaDomiciliazione") var tipologiaDomiciliazione: String? = null,
            @SerializedName("descrizioneScopertoFattura") var descrizioneScopertoFattura: String? = null,
            @SerializedName("annoEmissione") var annoEmissione: String? = null,
            @SerializedName("bimestreEmissione") var bimestreEmissione: String? = null,
            @SerializedName("meseEmissione") var meseEmissione: String? = null,
            @SerializedName("moreInfo") var moreInfo: MoreInfo? = null,
            @SerializedName("action") var actions: MutableList<Action>? = null,
            @SerializedName("infoDashBoard") var infoDashboard: InfoDashboard? = null,
            @SerializedName("fatturaNavigabile") var isFatturaNavigabile: Boolean = true,
            @SerializedName("downloadPDF") var isDownloadPDF: Boolean? = false
    ) {
        // Treats a null downloadPDF flag as false, the same as the constructor default.
        val isDownloadPDFDefault
            get() = isDownloadPDF ?: false
    }

    /**
     * Has the same fields as Fattura plus tipologia. Here fatturaNavigabile is a nullable Boolean
     * read through a default getter, not a plain Boolean.
     */
    @Keep
    data class FatturaNSFV(
            @SerializedName("numeroFattura") var numeroFattura: String? = null,
            @SerializedName("nomeFattura") var nomeFattura: String? = null,
            @SerializedName("periodo") var periodo: String? = null,
            @SerializedName("dataEmissione") var dataEmissione: String? = null,
            @SerializedName("dataScadenza") var dataScadenza: String? = null,
            @SerializedName("importoFattura") var importoFattura: String? = null,
            @SerializedName("importoResiduo") var importoResiduo: String? = null,
            @SerializedName("statoPagamento") var statoPagamento: String? = null,
            @SerializedName("metodoDiPagamento") var metodoDiPagamento: String? = null,
            @SerializedName("tipologiaDomiciliazione") var tipologiaDomiciliazione: String? = null,
            @SerializedName("descrizioneScopertoFattura") var descrizioneScopertoFattura: String? = null,
            @SerializedName("annoEmissione") var annoEmissione: String? = null,
            @SerializedName("bimestreEmissione") var bimestreEmissione: String? = null,
            @SerializedName("meseEmissione") var meseEmissione: String? = null,
            @SerializedName("moreInfo") var moreInfo: MoreInfo? = null,
            @SerializedName("action") var actions: MutableList<Action>? = null,
            @SerializedName("infoDashBoard") var infoDashboard: InfoDashboard? = null,
            @SerializedName("fatturaNavigabile") var isFatturaNavigabile: Boolean? = true,
            @SerializedName("downloadPDF") var isDownloadPDF: Boolean? = false,
            @SerializedName("tipologia") var tipologia: String? = null

    ) {
        val isDownloadPDFDefault
            get() = isDownloadPDF ?: false
        // A null navigable flag counts as true, while a null PDF flag above counts as false. Each
        // fallback matches its own constructor default.
        val isFatturaNavigabileDefault
            get() = isFatturaNavigabile ?: true

    }

    /**
     * Title and message pair attached to an invoice under moreInfo; either may be null.
     */
    @Keep
    data class MoreInfo(
            @SerializedName("title") var title: String? = null,
            @SerializedName("message") var message: String? = null
    )

    /**
     * One entry of the action list, pairing a path with a label; both may be null.
     */
    @Keep
    data class Action(
            @SerializedName("path") var path: String? = null,
            @SerializedName("label") var label: String? = null
    )

    /**
     * Amount text and label read from infoDashBoard. The amount stays a String, like the other
     * amounts in this model.
     */
    @Keep
    data class InfoDashboard(
            @SerializedName("importo") var importo: String? = null,
            @SerializedName("labelDash") var labelDash: String? = null
    )

}
