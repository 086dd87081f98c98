/*
 * Request body that Gson serialises with the keys cli, ab and serviceType; all three are non-null
 * strings that the caller must supply.
 */
package it.tim.data.datasources.remote.dto.webcallback

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WebCallBackRequestDTO(
    @SerializedName("cli")
    var cli: String,
    @SerializedName("ab")
    var ab: String,
    @SerializedName("serviceType")
    var serviceType: String
)
