/*
 * Describes a JSON payload that Gson maps into three image groups: modals, stories and recharge
 * screens. Each group carries a version string, and its leaves are Android objects of per-density
 * strings. Recharge splits into smartphone and tablet branches. Every field is nullable, so any
 * absent key leaves a null that callers must check.
 */
package it.tim.mytim.features.prelogin.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class DrawableResponseModel(
    @SerializedName("modals")
    val modals: Modals? = null,
    @SerializedName("stories")
    val stories: Stories? = null,
    @SerializedName("rechargeTYP")
    val rechargeTyp: RechargeTyp? = null
) : BaseResponseModel() {

    @Keep
    data class Modals(
        @SerializedName("android")
        val android: Android? = null,
        @SerializedName("version")
        val version: String? = null,

    )

    @Keep
    data class Stories(
        @SerializedName("android")
        val android: Android? = null,
        @SerializedName("version")
        val version: String? = null,
    )

    /**
     * Only this group splits by device form factor; modals and stories go straight to a single
     * Android set.
     */
    @Keep
    data class RechargeTyp(
        @SerializedName("smartphone")
        val smartphone: Smartphone? = null,
        @SerializedName("tablet")
        val tablet: Tablet? = null,
        @SerializedName("version")
        val version: String? = null,
    )

    /**
     * The "smartphone" key nests another Smartphone of the same shape, so images may sit one level
     * deeper than android.
     */
    @Keep
    data class Smartphone(
        @SerializedName("smartphone")
        val smartphone: Smartphone? = null,
        @SerializedName("android")
        val android: Android? = null,

    )

    @Keep
    data class Tablet(
        @SerializedName("tablet")
        val tablet: Tablet? = null,
        @SerializedName("android")
        val android: Android? = null,

        )

    /**
     * Holds one string per Android screen-density bucket; the fields are vars, so they can be
     * reassigned after parsing.
     */
    @Keep
    data class Android(
        @SerializedName("hdpi")
        var hdpi: String? = null,
        @SerializedName("mdpi")
        var mdpi: String? = null,
        @SerializedName("xhdpi")
        var xhdpi: String? = null,
        @SerializedName("xxhdpi")
        var xxhdpi: String? = null,
        @SerializedName("xxxhdpi")
        var xxxhdpi: String? = null,
    )

}
