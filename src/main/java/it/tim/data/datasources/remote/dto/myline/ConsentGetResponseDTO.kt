/*
 * Consent list reply that extends the shared base response. It holds the consent entries and a
 * text describing them, and both stay null when absent.
 */
package it.tim.data.datasources.remote.dto.myline

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class ConsentGetResponseDTO : BaseResponseModel() {

    @SerializedName("consentsList")
    var consentsList: List<ConsentItemDTO>? = null

    @SerializedName("consentsListDescription")
    var consentsListDescription: String? = null


}
