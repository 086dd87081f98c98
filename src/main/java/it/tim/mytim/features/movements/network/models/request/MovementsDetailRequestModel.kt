/*
 * Request body for one page of movement details; @JvmOverloads lets Java callers drop trailing
 * arguments, which then take the defaults declared here.
 */
package it.tim.mytim.features.movements.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Page size defaults to 25 and, unlike the other fields, can't be null; the var fields can still
 * be set after construction.
 */
@Keep
data class MovementsDetailRequestModel @JvmOverloads constructor(
    @SerializedName("period")
    val period: String? = null,
    @SerializedName("pageNumber")
    val pageNumber: Int? = null,
    @SerializedName("movementsPerPage")
    val movementsPerPage: Int = 25,
    @SerializedName("onlyPaidMovements")
    var onlyPaidMovements: Boolean? = null,
    @SerializedName("sourceService")
    var sourceService: String? = null,
    @SerializedName("utid")
    var utid: String? = null,
    @SerializedName("pageTimestamp")
    var pageTimestamp: String? = null
)
