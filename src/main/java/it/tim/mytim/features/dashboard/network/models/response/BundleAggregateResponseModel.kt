/*
 * Gson-mapped response for an aggregate bundle, extending BaseResponseModel and so also holding
 * whatever fields that base declares. It has top-level strings, lists of detail items and offer
 * items, two path/label action objects, and a list of stories typed as StoriesResponseDTO.Stories.
 * Every field is nullable, so any key missing from the JSON leaves null and readers must handle
 * it. AggregateoffersItem is the only nested type with logic: three accessors that read its
 * nullable percentages and unlimited flag as non-null values and write through to them.
 */
package it.tim.mytim.features.dashboard.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.domain.models.dashboard.StoriesResponseDTO

@Keep
class BundleAggregateResponseModel : BaseResponseModel() {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("detailDescription")
    var detailDescription: String? = null

    @SerializedName("simDeactivationDate")
    var simDeactivationDate: String? = null

    @SerializedName("scadenzaGG")
    var scadenzaGG: String? = null

    @SerializedName("detailinfo")
    var detailinfo: List<DetailinfoItem>? = null

    @SerializedName("aggregateoffers")
    var aggregateoffers: List<AggregateoffersItem>? = null

    @SerializedName("action")
    var action: Action? = null

    @SerializedName("cardAction")
    var cardAction: CardAction? = null

    @SerializedName("stories")
    var stories: List<StoriesResponseDTO.Stories>? = null

    @Keep
    inner class DetailinfoItem {
        @SerializedName("type")
        var type: String? = null

        @SerializedName("typeTitle")
        var typeTitle: String? = null

        @SerializedName("value")
        var value: String? = null

        @SerializedName("imageLink")
        var imageLink: String? = null

    }

    @Keep
    inner class AggregateoffersItem {
        @SerializedName("type")
        var type: String? = null

        @SerializedName("total")
        var total: String? = null

        @SerializedName("value")
        var value: String? = null

        @SerializedName("measure")
        var measure: String? = null

        @SerializedName("unlimited")
        var isUnlimited: Boolean? = null

        @SerializedName("imageLink")
        var imageLink: String? = null

        /**
         * Starts at 0 but stays nullable, so it can still hold null; minPercentDefault is the
         * non-null way to read it.
         */
        @SerializedName("min_percent")
        var min_percent: Int? = 0

        @SerializedName("percent")
        var percent: Int? = 0

        // Non-null views over the nullable fields, falling back to 0 / false
        var minPercentDefault: Int
            get() = min_percent ?: 0
            set(value) {
                min_percent = value
            }

        /**
         * Has no backing field of its own. If percent is null, reading gives 0, and assigning
         * percentDefault = 40 stores 40 in percent, so both names always show the same value.
         */
        var percentDefault: Int
            get() = percent ?: 0
            set(value) {
                percent = value
            }

        /**
         * Reads a missing unlimited flag as false, and assigning it stores the value straight into
         * isUnlimited.
         */
        var isUnlimitedDefault: Boolean
            get() = isUnlimited ?: false
            set(value) {
                isUnlimited = value
            }
    }

    /**
     * Action and CardAction have the same path/label shape but are separate types, bound to the
     * keys action and cardAction respectively.
     */
    @Keep
    inner class Action {
        @SerializedName("path")
        var path: String? = null

        @SerializedName("label")
        var label: String? = null

    }

    @Keep
    inner class CardAction {
        @SerializedName("path")
        var path: String? = null

        @SerializedName("label")
        var label: String? = null

    }

}
