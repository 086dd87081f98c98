/*
 * Gson response for cart creation. The new cart id arrives under createCartResponse and error
 * details arrive under errorManagement; either may be absent, so both are nullable.
 */
package it.tim.data.datasources.remote.dto.myline

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class UnsubscribeOfferCreateCartResponseDTO : BaseResponseModel() {

    @SerializedName("errorManagement")
    var errorManagement: ErrorManagement? = null

    @SerializedName("createCartResponse")
    var createCartResponse: CreateCartResponse? = null

    /**
     * All three fields are nullable strings that stay null when the JSON omits their key.
     */
    @Keep
    class ErrorManagement {
        @SerializedName("errorCode")
        var errorCode: String? = null

        @SerializedName("status")
        var status: String? = null

        @SerializedName("errorMessage")
        var errorMessage: String? = null
    }

    @Keep
    class CreateCartResponse {
        @SerializedName("cartId")
        var cartId: String? = null
    }
}
