/*
 * Reply to the fixed-offer cease request. It extends the shared base response with an optional
 * cart result and a separate error block, and either may be null when its key is absent.
 */
package it.tim.data.datasources.remote.dto.myline

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class CeaseFixedOfferResponseDTO : BaseResponseModel() {

    @SerializedName("ceaseItemResponse")
    var ceaseItemResponse: CeaseItemResponse? = null

    @SerializedName("errorManagement")
    var errorManagement: ErrorManagement? = null

    @Keep
    class ErrorManagement {
        @SerializedName("status")
        var status: String? = null
        @SerializedName("errorCode")
        var errorCode: String? = null
        @SerializedName("errorMessage")
        var errorMessage: String? = null
    }

    /**
     * Holds only the identifier of the cart returned for the cease.
     */
    @Keep
    class CeaseItemResponse {
        @SerializedName("cartId")
        var cartId: String? = null
    }

}
