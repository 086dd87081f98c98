/*
 * Models the dashboard reply read via Gson, extending WearBaseResponse with type DASHBOARD and
 * mapping ack to the "dashboardAck" key. All payload fields stay null when absent.
 */
package it.tim.libcommonmodels.network.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.libcommonmodels.shared.enums.DashboardTypeEnum
import it.tim.libcommonmodels.shared.enums.ResponseTypeEnum
import it.tim.libcommonmodels.shared.models.ContatoreAggregato
import it.tim.libcommonmodels.shared.models.Fattura

/**
 * As a data class, only ack takes part in equals, hashCode, toString and copy; the body properties
 * are ignored by them.
 */
@Keep
data class GetInfoDashboardResponse (@SerializedName("dashboardAck") override var ack: Long =0 ): WearBaseResponse(ResponseTypeEnum.DASHBOARD, ack) {
    var contatoriAggregati: List<ContatoreAggregato>? = null
    @SerializedName("typeEnum")
    var typeEnum: DashboardTypeEnum? = null
    @SerializedName("bonus")
    var bonus: String? = null

    /**
     * Not derived from bonus here; it stays 0.0f until some caller sets it.
     */
    var bonusFloat: Float = 0.0f

    @SerializedName("creditoResiduo")
    var creditoResiduo: String? = null

    @SerializedName("numeroTelefono")
    var numeroTelefono: String? = null

    var fattura: Fattura? = null

    /**
     * True only for a non-null list with at least one item, so an empty list counts the same as
     * null.
     */
    val isCounters: Boolean
        get() {
            return contatoriAggregati != null && contatoriAggregati!!.isNotEmpty()
        }

}
