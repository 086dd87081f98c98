/*
 * Holds per-screen-density drawable strings for three sections (modals, stories, recharge), each
 * carrying its own version string, as Gson fills them in from JSON. All fields are nullable with
 * null defaults, so any missing key stays null.
 */
package it.tim.data.datasources.remote.dto.splash

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class DrawableResponseDTO(
    @SerializedName("modals")
    val modals: ModalsDTO? = null,
    @SerializedName("stories")
    val stories: StoriesDTO? = null,
    @SerializedName("rechargeTYP")
    val rechargeTyp: RechargeTypDTO? = null
) : BaseResponseModel() {
    /**
     * Uses data-class equality against an all-default instance, so this is true only when all
     * three sections are null. A present but empty section, such as ModalsDTO(), makes it false.
     */
    fun isEmpty() = this == DrawableResponseDTO()

    @Keep
    data class ModalsDTO(
        @SerializedName("android")
        val android: AndroidDTO? = null,
        @SerializedName("version")
        val version: String? = null
    )

    /**
     * Shared by every section; its fields are mutable vars, unlike the surrounding DTOs.
     */
    @Keep
    data class AndroidDTO(
        @SerializedName("hdpi")
        var hdpi: String? = null,
        @SerializedName("mdpi")
        var mdpi: String? = null,
        @SerializedName("xhdpi")
        var xhdpi: String? = null,
        @SerializedName("xxhdpi")
        var xxhdpi: String? = null,
        @SerializedName("xxxhdpi")
        var xxxhdpi: String? = null
    )

    @Keep
    data class StoriesDTO(
        @SerializedName("android")
        val android: AndroidDTO? = null,
        @SerializedName("version")
        val version: String? = null
    )

    @Keep
    data class RechargeTypDTO(
        @SerializedName("smartphone")
        val smartphone: SmartphoneDTO? = null,
        @SerializedName("tablet")
        val tablet: TabletDTO? = null,
        @SerializedName("version")
        val version: String? = null
    )

    /**
     * Refers to its own type under "tablet", so the JSON may nest tablet objects to any depth;
     * SmartphoneDTO does the same.
     */
    @Keep
    data class TabletDTO(
        @SerializedName("tablet")
        val tablet: TabletDTO? = null,
        @SerializedName("android")
        val android: AndroidDTO? = null
    )

    @Keep
    data class SmartphoneDTO(
        @SerializedName("smartphone")
        val smartphone: SmartphoneDTO? = null,
        @SerializedName("android")
        val android: AndroidDTO? = null
    )
}
