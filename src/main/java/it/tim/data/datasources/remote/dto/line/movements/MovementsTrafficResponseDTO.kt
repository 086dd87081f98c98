/*
 * Gson model of a traffic movements response: the same period bounds and page size as the
 * sectioned response, but with one flat movement list where each entry holds a details string.
 * Absent keys leave fields null and the page size 0.
 */
package it.tim.data.datasources.remote.dto.line.movements

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class MovementsTrafficResponseDTO : BaseResponseModel() {
    @SerializedName("endDate")
    val endDate: String? = null

    @SerializedName("movements")
    val movements: List<Movement>? = null

    @SerializedName("sourceService")
    val sourceService: String? = null

    @SerializedName("startDate")
    val startDate: String? = null

    @SerializedName("movementsPerPage")
    val movementsPerPage: Int? = 0
    /**
     * Gives 0 instead of null for the page size, so callers need no null check.
     */
    fun getMovementsPerPageDefault() = movementsPerPage ?: 0

    @Keep
    class Movement {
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
