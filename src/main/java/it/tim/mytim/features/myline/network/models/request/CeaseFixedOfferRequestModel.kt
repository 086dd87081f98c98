/*
 * Gson request body for ceasing a fixed offer or its components. It holds a seniority constraint
 * string and a shopping cart that nests the fixed line prefix and number together with a list of
 * order items.
 */
package it.tim.mytim.features.myline.network.models.request

import androidx.annotation.Keep
import it.tim.mytim.network.models.request.BaseRequestModel
import com.google.gson.annotations.SerializedName

/**
 * Model per disdire Fissato o componenti di Fissato
 **/
@Keep
data class CeaseFixedOfferRequestModel(
    @SerializedName("seniorityConstraint")
    val seniorityConstraint: String? = null,

    @SerializedName("shoppingCart")
    val shoppingCart: ShoppingCart? = null,
) : BaseRequestModel() {
    /**
     * Groups the line being ceased (ShoppingCartInfo) with the service order (Servizio); either
     * one may be null.
     */
    @Keep
    class ShoppingCart(
        @SerializedName("shoppingCartInfo")
        val shoppingCartInfo: ShoppingCartInfo? = null,

        @SerializedName("servizio")
        val servizio: Servizio? = null
    )

    @Keep
    class ShoppingCartInfo(
        @SerializedName("fixedLinePrefix")
        var fixedLinePrefix: String? = null,

        @SerializedName("fixedLineNumber")
        var fixedLineNumber: String? = null
    )

    /**
     * The JSON key is "orderItem" even though it holds a list of OrderSingleItem.
     */
    @Keep
    class Servizio(
        @SerializedName("orderItem")
        var orderItem: List<OrderSingleItem>? = null
    )

    /**
     * Each order item is described only by the id, action and linea strings.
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
}
