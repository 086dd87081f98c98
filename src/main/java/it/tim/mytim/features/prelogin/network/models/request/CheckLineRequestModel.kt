/*
 * Request body naming a user and a line, with overwrite and social flags and an optional wired
 * number.
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * isOverwrite and wiredNumber are var, so callers can set them after construction; isOverwrite
 * goes out under the key "overwrite".
 */
@Keep
data class CheckLineRequestModel(
    @SerializedName("username") val username: String? = null,
    @SerializedName("line") val line: String? = null,
    @SerializedName("overwrite") var isOverwrite: Boolean = false,
    @SerializedName("social") val isSocial: Boolean = false,
    @SerializedName("wiredNumber") var wiredNumber: String? = null
)
