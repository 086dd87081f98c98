package it.tim.mytim.features.myline.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.features.myline.sections.blacklistdetail.model.BlackListItem

/**
 * Data class che rappresenta il model del body richiesto per l'invio delle blacklist.
 **/
@Keep
data class BlackListSendRequestModel(
    @SerializedName("blacklists")
    val blacklists: List<BlackListItem>? = null
)
