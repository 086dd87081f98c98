/*
 * Gson maps the top-up history response: whether recharging is allowed and a deep link string,
 * next to the base response fields.
 */
package it.tim.data.datasources.remote.dto.line.fwa

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class FwaHistoryTopUpResponseDTO : BaseResponseModel() {
    @SerializedName("canRecharge")
    val canRecharge: Boolean? = false

    /**
     * Gives false whenever canRecharge is null.
     */
    val canRechargeDefault: Boolean
        get() = canRecharge ?: false

    @SerializedName("deepLink")
    val deepLink: String? = null
}
