/*
 * Models a JSON response holding a list of PINs, nested as pins then pin, which Gson fills through
 * the serialized names. Every field defaults to null, so a missing key leaves its property null.
 */
package it.tim.data.datasources.remote.dto.user.mgm

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class MemberPinListResponseDTO(
    @SerializedName("pins")
    val pins: PinsDTO? = null
) : BaseResponseModel() {

    /**
     * Wrapper whose single pin key holds the array; either this level or the list may be null.
     */
    @Keep
    data class PinsDTO(
        @SerializedName("pin")
        val pinList: List<PinDTO>? = null
    )

    /**
     * One PIN entry; every value, dates included, stays a raw string with no parsing here.
     */
    @Keep
    data class PinDTO(
        @SerializedName("codice_iniziativa")
        val campaignId: String? = null,

        @SerializedName("codicepin")
        val code: String? = null,

        @SerializedName("datamodifica")
        val changeDate: String? = null,

        @SerializedName("datascadenza")
        val expirationDate: String? = null,

        @SerializedName("descrizione")
        val description: String? = null,

        @SerializedName("offerta")
        val offer: String? = null,

        @SerializedName("stato_pin")
        val status: String? = null,

        @SerializedName("tipo_iniziativa")
        val campaignType: String? = null
    )
}
