/*
 * Gson model for a consent list response, pairing a description string with a list parsed into
 * ConsentItem objects; either stays null when its key is absent.
 */
package it.tim.mytim.features.myline.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.features.myline.sections.consentdetail.model.ConsentItem
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class ConsentGetResponseModel : BaseResponseModel() {

    @SerializedName("consentsListDescription")
    var consentsListDescription: String? = null

    @SerializedName("consentsList")
    var consentsList: List<ConsentItem>? = null
}
