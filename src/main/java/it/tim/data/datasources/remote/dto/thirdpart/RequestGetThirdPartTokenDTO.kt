/*
 * Gson request body that sends only the device identifier, under the JSON key "deviceID".
 */
package it.tim.data.datasources.remote.dto.thirdpart

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RequestGetThirdPartTokenDTO(
    @SerializedName("deviceID")
    val deviceId: String? = null,
)
