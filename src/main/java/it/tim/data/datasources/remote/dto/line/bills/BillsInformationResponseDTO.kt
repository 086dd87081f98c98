/*
 * Describes the JSON body of a bills information response so that Gson can turn it into Kotlin
 * objects. Each @SerializedName ties an Italian JSON key to an English property name. Every
 * property is nullable with a null default, so a key missing from the JSON leaves its property
 * null. The nested classes model a bill and the objects it carries.
 */
package it.tim.data.datasources.remote.dto.line.bills

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.domain.models.dashboard.StoriesResponseDTO

@Keep
data class BillsInformationResponseDTO(
  @SerializedName("rifCliente")
  val customerId: String? = null,

  @SerializedName("numLinea")
  val line: String? = null,

  @SerializedName("numeroFattureDaPagare")
  val dueInvoices: Int? = null,

  @SerializedName("fattura")
  val billsList: List<BillDTO>? = null,

  @SerializedName("fatturaNSFV")
  val nsfvBillsList: List<BillDTO>? = null,

  @SerializedName("stories")
  val storiesList: List<StoriesResponseDTO.Stories>? = null
) : BaseResponseModel() {
  /**
   * One bill. Its amounts and dates stay as the strings sent, and its flags are nullable Booleans,
   * so callers must handle null separately from false.
   */
  @Keep
  data class BillDTO(
    @SerializedName("numeroFattura")
    val id: String? = null,

    @SerializedName("nomeFattura")
    val name: String? = null,

    @SerializedName("periodo")
    val span: String? = null,

    @SerializedName("dataEmissione")
    val emissionDate: String? = null,

    @SerializedName("dataScadenza")
    val dueDate: String? = null,

    @SerializedName("importoFattura")
    val totalAmount: String? = null,

    @SerializedName("importoResiduo")
    val remainingAmount: String? = null,

    @SerializedName("statoPagamento")
    val paymentState: String? = null,

    @SerializedName("metodoDiPagamento")
    val paymentMethod: String? = null,

    @SerializedName("tipologiaDomiciliazione")
    val domiciliationType: String? = null,

    @SerializedName("descrizioneScopertoFattura")
    val overdraftDescription: String? = null,

    @SerializedName("annoEmissione")
    val emissionYear: String? = null,

    @SerializedName("bimestreEmissione")
    val emissionSpan: String? = null,

    @SerializedName("meseEmissione")
    val emissionMonth: String? = null,

    @SerializedName("moreInfo")
    val moreInfo: MoreInfoDTO? = null,

    @SerializedName("action")
    val actionsList: List<ActionDTO>? = null,

    @SerializedName("infoDashBoard")
    val dashboardInfo: InfoDashboardDTO? = null,

    @SerializedName("fatturaNavigabile")
    val webViewAvailable: Boolean? = null,

    @SerializedName("downloadPDF")
    val downloadable: Boolean? = null,

    @SerializedName("tipologia")
    val type: String? = null,

    @SerializedName("terminationSent")
    val mailSent: Boolean? = null
  )

  /**
   * Title and message pair that a bill carries under moreInfo.
   */
  @Keep
  data class MoreInfoDTO(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("message")
    val message: String? = null
  )

  /**
   * Path and label pair; a bill may carry a list of these under action.
   */
  @Keep
  data class ActionDTO(
    @SerializedName("path")
    val path: String? = null,

    @SerializedName("label")
    val label: String? = null
  )

  /**
   * Amount and label read from infoDashBoard; the amount is also kept as a string.
   */
  @Keep
  data class InfoDashboardDTO(
    @SerializedName("importo")
    val amount: String? = null,

    @SerializedName("labelDash")
    val label: String? = null
  )
}
