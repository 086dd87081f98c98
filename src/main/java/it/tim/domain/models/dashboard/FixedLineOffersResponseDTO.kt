/*
 * Describes a fixed-line offers JSON response that Gson fills by name through SerializedName, on
 * top of BaseResponseModel. The top level has the line, offer text fields, an onClick value, a
 * mobile offer icon, a list of offer icons, an mme icon and a list of stories. Any of these may be
 * missing and then stays null. The nested icon classes add getters that turn missing numbers and
 * flags into 0 or false.
 */
package it.tim.domain.models.dashboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class FixedLineOffersResponseDTO(
    @field:SerializedName("mobileOfferIcon")
    var mobileOfferIcon: MobileOfferIcon? = null,
    @field:SerializedName("line")
    var line: String? = null,
    @field:SerializedName("offerTitle")
    var offerTitle: String? = null,
    @field:SerializedName("offerDescription")
    var offerDescription: String? = null,
    @field:SerializedName("offerProfile")
    var offerProfile: String? = null,
    @field:SerializedName("offerIcons")
    var offerIcons: List<OfferIcon?>? = null,
    @field:SerializedName("onClick")
    var onClick: String? = null,
    @field:SerializedName("stories")
    var stories: MutableList<StoriesResponseDTO.Stories>? = null,
    @field:SerializedName("mmeIcon")
    var mmeIcon: MmeIcon? = null

) : BaseResponseModel() {

    @Keep
    @Suppress("unused")
    class OfferIcon {
        @SerializedName("type")
        var type: String? = null

        @SerializedName("caption")
        var caption: String? = null

        @SerializedName("value")
        var value: String? = null

        /**
         * An explicit JSON null can still leave this null despite the false default, so callers
         * use isUnlimitedDefault.
         */
        @SerializedName("unlimited")
        var isUnlimited: Boolean? = false

        @SerializedName("icon")
        var icon: String? = null

        @SerializedName("min_percent")
        var min_percent: Int? = 0

        @SerializedName("percent")
        var percent: Int? = 0

        /**
         * If min_percent is null this returns 0; a parsed 40 returns 40.
         */
        fun getMinPercentDefault(): Int = min_percent ?: 0

        fun getPercentDefault(): Int = percent ?: 0

        /**
         * Returns false for both null and false, and true only when the JSON said true.
         */
        fun isUnlimitedDefault(): Boolean = isUnlimited ?: false
    }

    @Keep
    @Suppress("unused")
    class MmeIcon {
        @SerializedName("icon")
        var icon: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("caption")
        var caption: String? = null

        @SerializedName("isOtherContent")
        var isOtherContent: Boolean? = null

        @SerializedName("bundlesName")
        var bundlesName: List<String>? = null
    }

    @Keep
    class MobileOfferIcon {
        @SerializedName("icon")
        var icon: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("caption")
        var caption: String? = null

        @SerializedName("label")
        var label: String? = null

        @SerializedName("boundletype")
        var boundletype: String? = null

        @SerializedName("value")
        var value: String? = null

        @SerializedName("measure")
        var measure: String? = null

        @SerializedName("total")
        var total: String? = null

        @SerializedName("unlimited")
        var isUnlimited: Boolean? = false

        /**
         * Same rule as in OfferIcon: a missing or null unlimited flag reads as false.
         */
        fun isUnlimitedDefault(): Boolean = isUnlimited ?: false
    }
}
