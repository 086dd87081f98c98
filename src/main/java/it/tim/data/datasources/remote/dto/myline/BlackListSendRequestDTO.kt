/*
 * Request body that sends a list of blacklist items under the single key blacklists.
 */
package it.tim.data.datasources.remote.dto.myline

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.features.myline.sections.blacklistdetail.model.BlackListItem

@Keep
data class BlackListSendRequestDTO(
    @SerializedName("blacklists") val blacklists: List<BlackListItem>? = null
) {
}
