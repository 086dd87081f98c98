/*
 * Request body carrying the device ID, written by Gson under the key deviceID.
 */
package it.tim.mytim.selfservice.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RequestGetCanvasTokenDTO(
    @SerializedName("deviceID")
    val deviceId: String? = null
)
