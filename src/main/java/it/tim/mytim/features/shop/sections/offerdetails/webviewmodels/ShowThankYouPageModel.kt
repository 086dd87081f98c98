/*
 * Gson-mapped thank-you page payload: a title, an icon type, a list of detail rows that may nest
 * sub-items, a total row and a banner type string. BannerType supplies three known banner strings,
 * and bannerTypeDefault falls back to the none string whenever bannerType is null.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShowThankYouPageModel(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("iconType")
    val iconType: String? = null,
    @SerializedName("details")
    var details: List<Details>? = null,
    @SerializedName("total")
    val total: Item? = null,
    @SerializedName("bannerType")
    val bannerType: String? = BannerType.instance.none
) {
    val bannerTypeDefault: String
        get() = bannerType ?: BannerType.instance.none

    /**
     * The private constructor leaves the companion's instance as the only one; its getters read
     * the mutable companion vars on every call, so reassigning one changes what they and
     * bannerTypeDefault return afterwards.
     */
    class BannerType private constructor() {
        val none: String
            get() = Companion.none

        val detail: String
            get() = Companion.detail

        val proposition: String
            get() = Companion.proposition

        companion object {
            @JvmField
            val instance: BannerType = BannerType()
            var none: String = "None"
            var detail: String = "Detail"
            var proposition: String = "Proposition"
        }
    }

    @Keep
    data class Details(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("value")
        val value: String? = null,
        @SerializedName("valueNotes")
        val valueNotes: String? = null,
        @SerializedName("strikeValue")
        val strikeValue: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("subvalue")
        val subvalue: List<Item>? = null
    )

    /**
     * Shared shape for the total row and for each entry of Details.subvalue.
     */
    @Keep
    data class Item(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("value")
        val value: String? = null,
        @SerializedName("valueNotes")
        val valueNotes: String? = null,
        @SerializedName("strikeValue")
        val strikeValue: String? = null
    )
}
