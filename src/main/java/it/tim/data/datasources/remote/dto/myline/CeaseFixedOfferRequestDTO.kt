/*
 * Request body for ending a fixed-line offer. It holds a seniority constraint and a shopping cart.
 * The cart carries the line's prefix and number, plus a service that lists order items, each with
 * id, action and linea.
 */
package it.tim.data.datasources.remote.dto.myline

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class CeaseFixedOfferRequestDTO(
    @SerializedName("seniorityConstraint") val seniorityConstraint: String? = null,
    @SerializedName("shoppingCart") val shoppingCart: ShoppingCart? = null
) : BaseRequestModel() {

    /**
     * One entry in the servizio order list. Each property is mutable and stays null unless it is
     * set.
     */
    @Keep
    class OrderSingleItem(
        @SerializedName("id")
        var id: String? = null,

        @SerializedName("action")
        var action: String? = null,

        @SerializedName("linea")
        var linea: String? = null

    )

    @Keep
    class Servizio(
        @SerializedName("orderItem")
        var orderItem: List<OrderSingleItem>? = null
    )

    /**
     * Gives the fixed line as separate prefix and number strings.
     */
    @Keep
    class ShoppingCartInfo(
        @SerializedName("fixedLinePrefix")
        var fixedLinePrefix: String? = null,
        @SerializedName("fixedLineNumber")
        var fixedLineNumber: String? = null,
    )

    @Keep
    class ShoppingCart(
        @SerializedName("shoppingCartInfo")
        val shoppingCartInfo: ShoppingCartInfo? = null,
        @SerializedName("servizio")
        val servizio: Servizio? = null
    )
}
