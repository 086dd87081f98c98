/*
 * Gson model that pairs an offer id with a note, and extends BaseRequestModel like the request
 * DTOs here.
 */
package it.tim.data.datasources.remote.dto.myline

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class UnsubscribeOfferContactNumberConfirmResponseDTO(
    @SerializedName("offerId")
    var offerId: String? = null,

    @SerializedName("note")
    val note: String? = null
) : BaseRequestModel()
