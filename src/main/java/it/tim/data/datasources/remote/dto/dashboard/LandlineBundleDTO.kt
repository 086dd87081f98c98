/*
 * Holds a landline bundle payload parsed by Gson: each property reads the JSON key named in its
 * SerializedName, and every field is nullable with a null default, so an absent key leaves it
 * null. The nested classes model the optional mobile offer icon, the optional mme icon and the
 * offerIcons list.
 */
package it.tim.data.datasources.remote.dto.dashboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Keep stops code shrinking from removing or renaming these members, which Gson finds by
 * reflection.
 */
@Keep
data class LandlineBundleDTO(
    @SerializedName("mobileOfferIcon")
    val mobileOfferIcon: MobileOfferIconDTO? = null,
    @SerializedName("line")
    val line: String? = null,
    @SerializedName("offerTitle")
    val offerTitle: String? = null,
    @SerializedName("offerDescription")
    val offerDescription: String? = null,
    @SerializedName("offerProfile")
    val offerProfile: String? = null,
    @SerializedName("offerIcons")
    val offerIcons: List<OfferIconDTO>? = null,
    @SerializedName("onClick")
    val onClick: String? = null,
    @SerializedName("mmeIcon")
    val mmeIcon: MmeIconDTO? = null
) : BaseResponseModel(){

    /**
     * isOtherContent is a nullable Boolean, so absent, true and false stay three distinct states.
     */
    @Keep
    data class MmeIconDTO(
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("bundlesName")
        val bundlesName: List<String>? = null,
        @SerializedName("isOtherContent")
        val isOtherContent: Boolean? = null
    )


    /**
     * The JSON key unlimited fills isUnlimited; total, value and measure arrive as strings, so
     * arithmetic needs parsing first.
     */
    @Keep
    data class MobileOfferIconDTO(
        @SerializedName("caption")
        val caption: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("unlimited")
        val isUnlimited: Boolean? = null,
        @SerializedName("total")
        val total: String? = null,
        @SerializedName("value")
        val value: String? = null,
        @SerializedName("measure")
        val measure: String? = null,
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("boundletype")
        val boundletype: String? = null
    )


    /**
     * Element type of offerIcons, where a null list and an empty list remain distinct.
     */
    @Keep
    data class OfferIconDTO(
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("caption")
        val caption: String? = null
    )
}
