/*
 * Models a paged movements-detail response that Gson fills by reflection. Each serialized name
 * matches its JSON key, and every property defaults to null, so a missing key leaves it null. A
 * movement holds a list of fields and an optional details block. A field may carry its own
 * details, and details split into sections of internal fields, which have label, value and
 * valueType but no deeper nesting. @Keep stops shrinking from removing or renaming these classes,
 * so the reflective mapping still finds them.
 */
package it.tim.data.datasources.remote.dto.line.movements

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Dates and pageTimestamp stay raw strings, and no parsing or checking happens in this class, so
 * callers handle their format and null values.
 */
@Keep
data class MovementsDetailResponseDTO(
    @SerializedName("startDate")
    val startDate: String? = null,

    @SerializedName("endDate")
    val endDate: String? = null,

    @SerializedName("pageTimestamp")
    val pageTimestamp: String? = null,

    @SerializedName("movements")
    val movements: List<MovementDTO>? = null,

    @SerializedName("numTotPagine")
    val numTotPagine: Int? = null,

    @SerializedName("utid")
    val utid: String? = null,

    @SerializedName("pageNumber")
    val pageNumber: Int? = null,
) : BaseResponseModel() {
    /**
     * Non-null view of the total page count: a missing numTotPagine reads as 0, so an absent key
     * looks like zero pages instead of a null. For example, null gives 0 and 3 gives 3.
     */
    val numTotPagineDefault: Int
        get() = numTotPagine ?: 0

    // ─── MOVEMENT ─────────────────────────────────────────────────────────────────

    @Keep
    data class MovementDTO(
        @SerializedName("fields")
        val fields: List<FieldDTO>? = null,

        @SerializedName("details")
        val details: DetailsDTO? = null,
    )

    // ─── FIELD ────────────────────────────────────────────────────────────────────

    @Keep
    data class FieldDTO(
        @SerializedName("label")
        val label: String? = null,

        @SerializedName("value")
        val value: String? = null,

        @SerializedName("valueType")
        val valueType: String? = null,

        @SerializedName("details")
        val details: DetailsDTO? = null,
    )

    // ─── DETAILS ──────────────────────────────────────────────────────────────────

    @Keep
    data class DetailsDTO(
        @SerializedName("detailsType")
        val detailsType: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("subtitle")
        val subtitle: String? = null,

        @SerializedName("sections")
        val sections: List<SectionDTO>? = null,

        @SerializedName("message")
        val message: String? = null,
    )

    // ─── SECTION ──────────────────────────────────────────────────────────────────

    @Keep
    data class SectionDTO(
        @SerializedName("fields")
        val fields: List<InternalFieldDTO>? = null,
    )

    // ─── INTERNAL FIELD ───────────────────────────────────────────────────────────

    @Keep
    data class InternalFieldDTO(
        @SerializedName("label")
        val label: String? = null,

        @SerializedName("value")
        val value: String? = null,

        @SerializedName("valueType")
        val valueType: String? = null,
    )
}
