/*
 * Gson model of a strings file holding two lists of automatic-recharge texts, filled from the JSON
 * keys automaticRecharge and automaticRechargeInROL; either list stays null when its key is
 * absent.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.features.prelogin.network.models.response.BaseFileModel
import it.tim.mytim.features.topupsim.network.models.response.strings.AutomaticRechargeInROLStrings
import it.tim.mytim.features.topupsim.network.models.response.strings.AutomaticRechargeStrings

@Keep
data class AutoTopupStringsResponseModel(
    @SerializedName("automaticRecharge")
    var automaticRechargeStrings: List<AutomaticRechargeStrings>? = null,
    @SerializedName("automaticRechargeInROL")
    var automaticRechargeInROLStrings: List<AutomaticRechargeInROLStrings>? = null
) : BaseFileModel()
