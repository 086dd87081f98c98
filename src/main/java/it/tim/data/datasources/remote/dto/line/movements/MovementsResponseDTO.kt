/*
 * Gson model of a movements response: the period bounds and a source tag, then sections, each
 * grouping a labelled list of movements that can carry extra info entries. Every field is nullable
 * and starts at null (or 0 for the page size), so keys missing from the JSON keep these defaults;
 * callers read the page size through the getter below.
 */
package it.tim.data.datasources.remote.dto.line.movements

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class MovementsResponseDTO : BaseResponseModel() {
    @SerializedName("endDate")
    val endDate: String? = null

    @SerializedName("sections")
    val sections: List<Sections>? = null

    @SerializedName("sourceService")
    val sourceService: String? = null

    @SerializedName("startDate")
    val startDate: String? = null

    @SerializedName("movementsPerPage")
    val movementsPerPage: Int? = 0
    /**
     * Falls back to 0 whenever movementsPerPage is null, for example when the JSON carries an
     * explicit null for it.
     */
    fun getMovementsPerPageDefault() = movementsPerPage ?: 0

    @Keep
    class Sections {
        @SerializedName("label")
        val label: String? = null

        @SerializedName("movements")
        val movements: List<Movements>? = null
    }

    @Keep
    class Movements {
        @SerializedName("id")
        val id: String? = null

        @SerializedName("label")
        val label: String? = null

        @SerializedName("moreInfo")
        val moreInfo: List<MoreInfo>? = null

        @SerializedName("value")
        val value: String? = null

        @SerializedName("valueType")
        val valueType: String? = null
    }

    @Keep
    class MoreInfo {
        @SerializedName("details")
        val details: String? = null

        @SerializedName("id")
        val id: String? = null

        @SerializedName("label")
        val label: String? = null

        @SerializedName("value")
        val value: String? = null
    }
}
