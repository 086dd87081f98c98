/*
 * Gson model for the reply to ceasing a fixed offer: it may carry a ceaseItemResponse holding a
 * cart id and an errorManagement block with code, message and status strings. Both are nullable,
 * so a reply without either key leaves that property null.
 */
package it.tim.mytim.features.myline.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class CeaseFixedOfferResponseModel : BaseResponseModel() {
    @SerializedName("errorManagement")
    var errorManagement: ErrorManagement? = null

    @SerializedName("ceaseItemResponse")
    var ceaseItemResponse: CeaseItemResponse? = null

    @Keep
    class CeaseItemResponse {
        @SerializedName("cartId") var cartId: String? = null
    }

    @Keep
    class ErrorManagement {
        @SerializedName("errorCode") var errorCode: String? = null
        @SerializedName("errorMessage") var errorMessage: String? = null
        @SerializedName("status") var status : String? = null
    }
}
