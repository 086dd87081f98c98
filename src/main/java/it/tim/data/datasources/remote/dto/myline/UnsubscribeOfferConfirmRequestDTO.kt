/*
 * Gson request body that nests a single cart id under the JSON key "cart".
 */
package it.tim.data.datasources.remote.dto.myline

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class UnsubscribeOfferConfirmRequestDTO(
    @SerializedName("cart")
    val cart: Cart? = null,
) : BaseRequestModel() {

    /**
     * idCarrello is a var, so it can be set after the Cart is constructed.
     */
    @Keep
    class Cart(
        @SerializedName("idCarrello")
        var idCarrello: String? = null,
    )
}
