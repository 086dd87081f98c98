/*
 * Gson model of a fraud check reply that carries only a nullable returnCode string, read-only once
 * parsed.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class FraudCheckCdcResponse (
    @SerializedName("returnCode")
    val returnCode:String? = null
) : BaseResponseModel()
