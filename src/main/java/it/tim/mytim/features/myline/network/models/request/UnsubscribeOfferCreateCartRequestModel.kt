/*
 * Models the Gson request body for creating a cart: a shopping cart wraps a service, which wraps a
 * list of order items, each naming an id, a line and a termination type.
 */
package it.tim.mytim.features.myline.network.models.request

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class UnsubscribeOfferCreateCartRequestModel(
    @SerializedName("shoppingCart") val shoppingCart: ShoppingCart? = null
) : BaseRequestModel() {
    @Keep
    class ShoppingCart(
        @SerializedName("servizio") var servizio: Servizio? = null
        )
    @Keep
    class Servizio(
        @SerializedName("orderItem") var orderItem: List<OrderItem>? = null
    )
    @Keep
    class OrderItem @JvmOverloads constructor(
        @SerializedName("id") var id: String? = null,
        @SerializedName("linea") var linea: String? = null,
        @SerializedName("terminationType") var terminationType: String? = null,
        @SerializedName("action") var action: String = ORDER_ITEM_ACTION
    )
    companion object {
        //Soft and hard option for terminationType
        const val SOFT_UNSUBSCRIBE = "soft"
        const val HARD_UNSUBSCRIBE = "hard"
        const val ORDER_ITEM_ACTION = "CEASE"
    }

}
