/*
 * Builds the cart-creation request body as nested JSON: shoppingCart holds servizio, and servizio
 * holds a list of orderItem entries. Each entry names an id, a line, a termination type and an
 * action.
 */
package it.tim.data.datasources.remote.dto.myline

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class UnsubscribeOfferCreateCartRequestDTO(
    @SerializedName("shoppingCart")
    val shoppingCart: ShoppingCart? = null,
) : BaseRequestModel() {

    @Keep
    class ShoppingCart(
        @SerializedName("servizio")
        var servizio: Servizio? = null,
    )

    @Keep
    class Servizio(
        @SerializedName("orderItem")
        var orderItem: List<OrderItem>? = null,
    )

    /**
     * JvmOverloads generates extra constructors for the trailing defaults, so Java callers can
     * leave out terminationType and action. The action default "CEASE" has the same value as
     * ORDER_ITEM_ACTION.
     */
    @Keep
    class OrderItem @JvmOverloads constructor(
        @SerializedName("id")
        var id: String? = null,

        @SerializedName("linea")
        var linea: String? = null,

        @SerializedName("terminationType")
        var terminationType: String? = null,

        @SerializedName("action")
        var action: String = "CEASE",
    )

    companion object {
        const val SOFT_UNSUBSCRIBE = "soft"
        const val HARD_UNSUBSCRIBE = "hard"
        const val ORDER_ITEM_ACTION = "CEASE"
    }
}
