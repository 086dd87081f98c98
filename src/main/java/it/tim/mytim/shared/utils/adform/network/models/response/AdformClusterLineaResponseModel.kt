/*
 * Gson-mapped response body with two nullable cluster strings, each left null when its JSON key is
 * missing.
 */
package it.tim.mytim.shared.utils.adform.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class AdformClusterLineaResponseModel : BaseResponseModel() {

    @SerializedName("clusterAggregato")
    var clusterLineaDiAggregato: String? = null

    @SerializedName("cluster")
    var clusterLineaDiDettaglio: String? = null
}
