/*
 * One counter entry from JSON, holding value and maxValue as strings plus float fields that start
 * at 0.0f.
 */
package it.tim.libcommonmodels.shared.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ContatoreAggregato(
    @SerializedName("value")
    var value: String? = null,

    @SerializedName("maxValue")
    var maxValue: String? = null,

    @SerializedName("minValue")
    var minValue: Int? = 20,
    @SerializedName("measure")
    var measure: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("caption")
    var caption: String? = null,
    @SerializedName("isUnlimited")
    var isUnlimited: Boolean? = null


) {
    var valueFloat: Float? = 0.0f
    var maxValueFloat: Float? = 0.0f

    /**
     * Returns minValue, or 20 when it has been set to null, e.g. null gives 20 and 5 gives 5.
     */
    val minValueDefault: Int
        get() = minValue ?: 20
}
