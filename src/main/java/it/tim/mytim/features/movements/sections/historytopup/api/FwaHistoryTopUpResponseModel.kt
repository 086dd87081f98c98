package it.tim.mytim.features.movements.sections.historytopup.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class FwaHistoryTopUpResponseModel : BaseResponseModel() {
    @SerializedName("canRecharge")
    val canRecharge: Boolean? = false

    /**
     * This is a non-null view: a JSON null for canRecharge reads as false.
     */
    val canRechargeDefault: Boolean
        get() = canRecharge ?: false

    @SerializedName("deepLink")
    val deepLink: String? = null
}
