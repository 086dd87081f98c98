/*
 * Describes the JSON shape of one mobile bundle entry in a dashboard response so that Gson can map
 * it into Kotlin objects, with nested types for its action, aggregate offers and detail info
 * lists. Gson fills each field by reflection from the key named in @SerializedName, so a key that
 * is absent from the JSON leaves that property null. Every property here is nullable with a null
 * default, so callers must null-check each one.
 */
package it.tim.data.datasources.remote.dto.dashboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class MobileBundleDTO(
    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("title")
    val title: String? = null,

    @field:SerializedName("description")
    val description: String? = null,

    @field:SerializedName("detailDescription")
    val detailDescription: String? = null,

    @field:SerializedName("scadenzaGG")
    val scadenzaGG: Int? = null,

    @field:SerializedName("scadenzaHH")
    val scadenzaHH: Int? = null,

    @field:SerializedName("scadenzaNegativa")
    val scadenzaNegativa: Boolean? = null,

    @field:SerializedName("offerteSospese")
    val offerteSospese: Boolean? = null,

    @field:SerializedName("simDeactivationDate")
    val simDeactivationDate: String? = null,

    @field:SerializedName("action")
    val action: ActionDTO? = null,

    @field:SerializedName("aggregateoffers")
    val aggregateOffers: List<AggregateOfferDTO>? = null,

    @field:SerializedName("detailinfo")
    val detailInfo: List<DetailInfoDTO>? = null

) : BaseResponseModel() {

    /**
     * Holds the optional path and label found under the "action" key.
     */
    @Keep
    data class ActionDTO(
        @field:SerializedName("path")
        val path: String? = null,

        @field:SerializedName("label")
        val label: String? = null
    )

    /**
     * Describes one element of the "aggregateoffers" array. Here value and total are read as
     * strings, while percent and minPercent are integers. minDescription and minPercent come from
     * the keys "mindescription" and "min_percent".
     */
    @Keep
    data class AggregateOfferDTO(
        @field:SerializedName("type")
        val type: String? = null,

        @field:SerializedName("value")
        val value: String? = null,

        @field:SerializedName("total")
        val total: String? = null,

        @field:SerializedName("measure")
        val measure: String? = null,

        @field:SerializedName("percent")
        val percent: Int? = null,

        @field:SerializedName("unlimited")
        val unlimited: Boolean? = null,

        @field:SerializedName("imageLink")
        val imageLink: String? = null,

        @field:SerializedName("mindescription")
        val minDescription: String? = null,

        @field:SerializedName("min_percent")
        val minPercent: Int? = null,

        @field:SerializedName("contains5Gplus")
        val contains5Gplus: Boolean? = null
    )

    /**
     * Describes one element of the "detailinfo" array: a typed entry with an optional title, value
     * and image link.
     */
    @Keep
    data class DetailInfoDTO(
        @field:SerializedName("type")
        val type: String? = null,

        @field:SerializedName("typeTitle")
        val typeTitle: String? = null,

        @field:SerializedName("value")
        val value: String? = null,

        @field:SerializedName("imageLink")
        val imageLink: String? = null
    )
}
