/*
 * Response model for a line's domiciliation status, built on BaseResponseModel and parsed by Gson.
 * It carries the status and type as strings, an optional call-to-action with its actions, a list
 * of label/value fields and a billing detail. The nested classes give the shapes of those JSON
 * objects.
 */
package it.tim.data.datasources.remote.dto.line.domiciliation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * messageCode is the only var, so it can be reassigned after parsing, and showRevocationInfoPopup
 * arrives as a String rather than a Boolean.
 */
@Keep
data class DomiciliationStatusResponseDTO(
    @SerializedName("cta")
    val cta: CtaDTO? = null,
    @SerializedName("showRevocationInfoPopup")
    val showRevocationInfoPopup: String? = null,
    @SerializedName("fields")
    val fields: List<FieldsDTO>? = null,
    @SerializedName("domiciliationType")
    val domiciliationType: String? = null,
    @SerializedName("domiciliationStatus")
    val domiciliationStatus: String? = null,
    @SerializedName("domiciliationDetail")
    val domiciliationDetail: DomiciliationDetailDTO? = null,
    @SerializedName("messageCode")
    var messageCode: String? = null
): BaseResponseModel() {

    /**
     * The JSON key "action" is read into the property operation.
     */
    @Keep
    data class ActionsDTO(
        @SerializedName("action")
        val operation: String? = null,
        @SerializedName("label")
        val label: String? = null
    )

    /**
     * isCdc defaults to false when the key is absent, yet it stays nullable.
     */
    @Keep
    data class CtaDTO(
        @SerializedName("actions")
        val actions: List<ActionsDTO>? = null,
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("isCdc")
        val isCdc: Boolean? = false
    )

    @Keep
    data class DomiciliationDetailDTO(
        @SerializedName("billingId")
        val billingId: String? = null
    )

    /**
     * Holds one label/value pair, with the same isCdc default as CtaDTO.
     */
    @Keep
    data class FieldsDTO(
        @SerializedName("value")
        val value: String? = null,
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("isCdc")
        val isCdc: Boolean? = false
    )
}
