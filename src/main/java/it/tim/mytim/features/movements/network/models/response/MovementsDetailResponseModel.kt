/*
 * Gson model of one page of movement details: paging counters plus a list of movements, each with
 * its own Details block and labelled fields that may carry Details too. A Details block holds
 * sections of plain label, value and valueType fields, so the same Details type appears at both
 * levels. All fields are mutable vars starting at null or 0, and the two getters turn null
 * counters into 0.
 */
package it.tim.mytim.features.movements.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class MovementsDetailResponseModel : BaseResponseModel() {
    @SerializedName("endDate")
    var endDate: String? = null

    @SerializedName("movements")
    var movements: List<Movements>? = null

    @SerializedName("pageTimestamp")
    var pageTimestamp: String? = null

    @SerializedName("startDate")
    var startDate: String? = null

    @SerializedName("utid")
    var utid: String? = null

    @SerializedName("numTotPagine")
    var numTotPagine: Int? = 0

    /**
     * Copies numTotPagine when the object is built, while it is still 0; Gson then sets each key
     * on its own, so a reply with numTotPagine 5 and no pageNumber leaves pageNumber at 0.
     */
    @SerializedName("pageNumber")
    var pageNumber: Int? = numTotPagine

    fun getNumTotPagineDefault() = numTotPagine ?: 0
    fun getPageNumberDefault() = pageNumber ?: 0

    @Keep
    class Movements {
        @SerializedName("details")
        val details: Details? = null

        @SerializedName("fields")
        var fields: List<Fields>? = null
    }

    @Keep
    class Fields {
        @SerializedName("details")
        var details: Details? = null

        @SerializedName("label")
        var label: String? = null

        @SerializedName("value")
        var value: String? = null

        @SerializedName("valueType")
        var valueType: String? = null
    }

    @Keep
    class Details {
        @SerializedName("detailsType")
        var detailsType: String? = null

        @SerializedName("message")
        var message: String? = null

        @SerializedName("sections")
        var sections: List<Sections>? = null

        @SerializedName("subtitle")
        var subtitle: String? = null

        @SerializedName("title")
        var title: String? = null
    }

    @Keep
    class Sections {
        @SerializedName("fields")
        var fields: List<InternalFields>? = null
    }

    @Keep
    class InternalFields {
        @SerializedName("label")
        var label: String? = null

        @SerializedName("value")
        var value: String? = null

        @SerializedName("valueType")
        var valueType: String? = null
    }
}
