/*
 * Gson model for a blacklist response: the msisdn key fills the line property, three description
 * strings sit beside it, and the blacklists array is parsed into BlackListItem objects, so
 * renaming a property leaves parsing intact only while its annotation keeps the server's key.
 */
package it.tim.mytim.features.myline.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.features.myline.sections.blacklistdetail.model.BlackListItem
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class BlacklistResponseModel : BaseResponseModel() {
    @SerializedName("msisdn")
    var line: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("descriptionOn")
    var descriptionOn: String? = null

    @SerializedName("descriptionOff")
    var descriptionOff: String? = null

    @SerializedName("blacklists")
    var blackListItems: List<BlackListItem>? = null
}
