/*
 * One entry of the search response's oloList, pairing a full operator code string with a nullable
 * espList.
 */
package it.tim.mytim.features.shop.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OLOList(
    @SerializedName("codiceOperatoreOspitanteFull")
    var codiceOperatoreOspitanteFull: String? = null,
    @SerializedName("espList")
    var espList: List<ESPList>? = null
)
