/*
 * Maps a bill summary reply for one customer and line into Kotlin types through Gson, with the
 * bills themselves as a nested list of BillDTO entries. Every field is nullable, so a missing key
 * or a missing list leaves null rather than failing the parse. Dates and amounts stay as raw
 * strings and are not parsed here.
 */
package it.tim.data.datasources.remote.dto.dashboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Property names differ from the wire keys in the SerializedName annotations; renaming a property
 * leaves parsing unchanged, but changing a key stops that field from being filled. dueBills is a
 * count, not a list.
 */
@Keep
data class DashboardBillResponseDTO(
    @SerializedName("rifCliente")
    val clientId: String? = null,
    @SerializedName("numLinea")
    val lineNumber: String? = null,
    @SerializedName("numeroFattureDaPagare")
    val dueBills: Int? = null,
    @SerializedName("fattura")
    val billsList: List<BillDTO>? = null,
    @SerializedName("statoUltimaFattura")
    val lastBillStatus: String? = null,
    @SerializedName("ultimaFatturaScaduta")
    val lastBillExpired: Boolean? = null,
    @SerializedName("statoFatturePregresse")
    val oldBillsStatus: String? = null

) : BaseResponseModel() {

    /**
     * One entry of billsList; pdf and webView are flags read from downloadPDF and
     * fatturaNavigabile, and the emission year, period and month arrive as separate strings.
     */
    @Keep
    data class BillDTO(
        @SerializedName("numeroFattura")
        val number: String? = null,
        @SerializedName("nomeFattura")
        val name: String? = null,
        @SerializedName("periodo")
        val period: String? = null,
        @SerializedName("dataEmissione")
        val emissionDate: String? = null,
        @SerializedName("dataScadenza")
        val dueDate: String? = null,
        @SerializedName("importoFattura")
        val amount: String? = null,
        @SerializedName("importoResiduo")
        val remainingAmount: String? = null,
        @SerializedName("statoPagamento")
        val paymentStatus: String? = null,
        @SerializedName("metodoDiPagamento")
        val paymentMethod: String? = null,
        @SerializedName("annoEmissione")
        val emissionYear: String? = null,
        @SerializedName("bimestreEmissione")
        val emissionPeriod: String? = null,
        @SerializedName("meseEmissione")
        val emissionMonth: String? = null,
        @SerializedName("downloadPDF")
        val pdf: Boolean? = null,
        @SerializedName("fatturaNavigabile")
        val webView: Boolean? = null

    )
}
