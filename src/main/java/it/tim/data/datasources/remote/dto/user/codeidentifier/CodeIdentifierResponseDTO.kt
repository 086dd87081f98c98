/*
 * Response whose optional object_payload carries a PIN record: code, message, pin, pin status and
 * modification timestamp, each held as a nullable string.
 */
package it.tim.data.datasources.remote.dto.user.codeidentifier

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class CodeIdentifierResponseDTO(
    @SerializedName(
        "object_payload"
    )
    val payload: PinPayloadResponseDTO? = null
) : BaseResponseModel() {
    @Keep
    data class PinPayloadResponseDTO(
        @SerializedName(
            "code"
        )
        val code: String? = null,
        @SerializedName(
            "message"
        )
        val message: String? = null,
        @SerializedName(
            "modify_timestamp"
        )
        val modifyTimestamp: String? = null,
        @SerializedName(
            "pin"
        )
        val pin: String? = null,
        @SerializedName(
            "pin_status"
        )
        val pinStatus: String? = null
    )
}
