/*
 * Gson request body with a device id, a source and a target msisdn, and an amount, built on the
 * shared base request.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class VerifyUserPPRequestDTO(
    @SerializedName("idDevice")
    val idDevice: String? = null,

    @SerializedName("fromMsisdn")
    val fromMsisdn: String? = null,

    @SerializedName("toMsisdn")
    val toMsisdn: String? = null,

    @SerializedName("amount")
    val amount: Float = 0f
) : BaseRequestModel()
