/*
 * Gson request body with the top-level JSON keys "action" and "offerId". Unlike the other cart
 * requests, it sends no nested objects.
 */
package it.tim.data.datasources.remote.dto.myline

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class UnsubscribeOfferDaznConfirmRequestDTO(
    @SerializedName("action") val action: String? = null,
    @SerializedName("offerId") val offerId: String? = null
): BaseRequestModel()
