/*
 * Gson model for the dashboard order-tracking response, which holds a list of order lines.
 */
package it.tim.data.datasources.remote.dto.dashboard

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * The JSON key is ordersLines while the property is ordersItems; the mutable fields stay null when
 * their keys are absent.
 */
@Keep
class DashboardTrackingResponseDTO(
    @SerializedName("ordersLines")
    var ordersItems: List<OrdersLinesDTO>? = null
) : BaseResponseModel() {

    /**
     * Each order line keeps every value, including the order date and status, as an unparsed
     * string.
     */
    @Keep
    class OrdersLinesDTO(
        @SerializedName("aggregatore")
        var aggregatore: String? = null,

        @SerializedName("dataOrdine")
        var dataOrdine: String? = null,

        @SerializedName("descrizione")
        var descrizione: String? = null,

        @SerializedName("orderId")
        var orderId: String? = null,

        @SerializedName("scode")
        var scode: String? = null,

        @SerializedName("statoOrdine")
        var statoOrdine: String? = null
    )
}
