/*
 * Gson maps a line's recharge history response into three lists of ChronologyRecharge entries
 * (active now, closed and requests), next to the base response fields. Each entry may carry a
 * nested CmsMoreInfo with its own title and description.
 */
package it.tim.data.datasources.remote.dto.line.fwa

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class FwaHistoryResponseDTO : BaseResponseModel() {
    @Keep
    class ChronologyRecharge {
        @SerializedName("idRecharge")
        val idRecharge: String? = null

        @SerializedName("title")
        val title: String? = null

        @SerializedName("description")
        val description: String? = null

        @SerializedName("startDate")
        val startDate: String? = null

        @SerializedName("endDate")
        val endDate: String? = null

        @SerializedName("state")
        val state: String? = null

        @SerializedName("annullable")
        val annullable: Boolean? = false

        /**
         * Turns a null annullable into false so callers always get a non-null Boolean, for example
         * when the JSON sends "annullable": null.
         */
        val annullableDefault: Boolean
            get() = annullable ?: false

        @SerializedName("CmsmoreInfo")
        val CmsMoreInfo: CmsMoreInfo? = null
    }

    @Keep
    class CmsMoreInfo {
        @SerializedName("title")
        val title: String? = null

        @SerializedName("description")
        val description: String? = null

    }

    @SerializedName("activeNow")
    var activeNow: List<ChronologyRecharge>? = null

    @SerializedName("closed")
    var closed: List<ChronologyRecharge>? = null

    /**
     * The singular property name request maps to the plural JSON key "requests".
     */
    @SerializedName("requests")
    var request: List<ChronologyRecharge>? = null
}
