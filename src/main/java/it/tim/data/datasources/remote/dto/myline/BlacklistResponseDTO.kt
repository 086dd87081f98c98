/*
 * Blacklist reply for one line. It adds texts and the item list to the shared base response, and
 * Gson sets each mutable property by its serialized key.
 */
package it.tim.data.datasources.remote.dto.myline

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.mytim.features.myline.sections.blacklistdetail.model.BlackListItem

@Keep
class BlacklistResponseDTO : BaseResponseModel() {

    @SerializedName("description")
    var description: String? = null

    /**
     * Filled from the msisdn key, even though the property is named line.
     */
    @SerializedName("msisdn")
    var line: String? = null

    @SerializedName("descriptionOn")
    var descriptionOn: String? = null

    @SerializedName("descriptionOff")
    var descriptionOff: String? = null

    @SerializedName("blacklists")
    var blackListItems: List<BlackListItem>? = null

}
