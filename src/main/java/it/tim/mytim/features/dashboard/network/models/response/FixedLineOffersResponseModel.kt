/*
 * Maps a fixed-line offer reply from JSON through Gson: header texts, an on-click value, a list of
 * offer icons, a mobile offer icon, an MME icon and stories reused from StoriesResponseModel.
 * Fields are nullable, and an explicit JSON null overwrites the false or 0 initial values in the
 * icon classes. Their ...Default getters map such a null back to 0 or false for callers.
 */
package it.tim.mytim.features.dashboard.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class FixedLineOffersResponseModel(
    @SerializedName("mobileOfferIcon")
    var mobileOfferIcon: MobileOfferIcon? = null,
    @SerializedName("line")
    var line: String? = null,
    @SerializedName("offerTitle")
    var offerTitle: String? = null,
    @SerializedName("offerDescription")
    var offerDescription: String? = null,
    @SerializedName("offerProfile")
    var offerProfile: String? = null,
    @SerializedName("offerIcons")
    var offerIcons: List<OfferIcon>? = null,
    @SerializedName("onClick")
    var onClick: String? = null,
    @SerializedName("stories")
    var stories: List<StoriesResponseModel.Stories>? = null,
    @SerializedName("mmeIcon")
    var mmeIcon: MmeIcon? = null

) : BaseResponseModel() {


    @Keep
    class OfferIcon {
        @SerializedName("caption")
        var caption: String? = null

        @SerializedName("icon")
        var icon: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("value")
        var value: String? = null

        @SerializedName("unlimited")
        var isUnlimited: Boolean? = false

        /**
         * The property keeps the JSON key's spelling. Gson binds it through SerializedName, so
         * renaming the property would not change the key read.
         */
        @SerializedName("min_percent")
        var min_percent: Int? = 0

        @SerializedName("percent")
        var percent: Int? = 0

        /**
         * Returns 0 when the reply sent min_percent as null. For example, {"min_percent": null}
         * gives 0 rather than null.
         */
        fun getMinPercentDefault() = min_percent ?: 0

        fun getPercentDefault() = percent ?: 0

        fun isUnlimitedDefault() = isUnlimited ?: false
    }

    /**
     * Describes the mobile bundle. Total, value and measure stay strings here, with no numeric
     * parsing, unlike OfferIcon's integer percents.
     */
    @Keep

    class MobileOfferIcon {
        @SerializedName("boundletype")
        var boundletype: String? = null

        @SerializedName("caption")
        var caption: String? = null

        @SerializedName("icon")
        var icon: String? = null

        @SerializedName("label")
        var label: String? = null

        @SerializedName("measure")
        var measure: String? = null

        @SerializedName("total")
        var total: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("value")
        var value: String? = null

        @SerializedName("unlimited")
        var isUnlimited: Boolean? = false

        fun isUnlimitedDefault() = isUnlimited ?: false

    }

    /**
     * isOtherContent has no default getter and no initial value, so unlike isUnlimited it is null
     * whenever the key is absent.
     */
    @Keep

    class MmeIcon {
        @SerializedName("bundlesName")
        var bundlesName: List<String>? = null

        @SerializedName("caption")
        var caption: String? = null

        @SerializedName("icon")
        var icon: String? = null

        @SerializedName("isOtherContent")
        var isOtherContent: Boolean? = null

        @SerializedName("type")
        var type: String? = null
    }
}
