/*
 * Request body for a paged movements-detail query, serialized by Gson under the annotated JSON
 * keys; only movementsPerPage has a non-null default (25), so other fields stay null unless set.
 */
package it.tim.data.datasources.remote.dto.line.movements

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming fields that Gson reads reflectively;
 * JvmOverloads lets Java callers omit trailing arguments.
 */
@Keep
data class MovementsDetailRequestDTO @JvmOverloads constructor(
    @SerializedName("period") val period: String? = null,
    @SerializedName("pageNumber") val pageNumber: Int? = null,
    @SerializedName("movementsPerPage") val movementsPerPage: Int = 25,
    @SerializedName("onlyPaidMovements") var onlyPaidMovements: Boolean? = null,
    @SerializedName("sourceService") var sourceService: String? = null,
    @SerializedName("utid") var utid: String? = null,
    @SerializedName("pageTimestamp") var pageTimestamp: String? = null
)
