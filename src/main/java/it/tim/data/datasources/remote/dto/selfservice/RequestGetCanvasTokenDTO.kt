/*
 * Gson request body that sends the device identifier under the JSON key deviceID.
 */
package it.tim.data.datasources.remote.dto.selfservice

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RequestGetCanvasTokenDTO(
    @SerializedName("deviceID")
    val deviceId: String? = null
)
