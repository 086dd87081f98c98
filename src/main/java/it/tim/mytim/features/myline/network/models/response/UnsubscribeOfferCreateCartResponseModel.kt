/*
 * Gson model for the create-cart reply: a createCartResponse carrying the cart id, and an
 * errorManagement block with code, message and status strings. Its nested types match those of the
 * cease reply in shape but are separate classes, so changing one leaves the other as it is.
 */
package it.tim.mytim.features.myline.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class UnsubscribeOfferCreateCartResponseModel: BaseResponseModel() {

    @SerializedName("createCartResponse")
    var createCartResponse: CreateCartResponse? = null

    @SerializedName("errorManagement")
    var errorManagement: ErrorManagement? = null

    @Keep
    class CreateCartResponse {
        @SerializedName("cartId") var cartId: String? = null
    }

    @Keep
    class ErrorManagement {
        @SerializedName("errorCode") var errorCode: String? = null
        @SerializedName("errorMessage") var errorMessage: String? = null
        @SerializedName("status") var status : String? = null
    }
}
