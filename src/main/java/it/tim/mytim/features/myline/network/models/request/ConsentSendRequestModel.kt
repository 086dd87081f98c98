package it.tim.mytim.features.myline.network.models.request

import androidx.annotation.Keep
import it.tim.mytim.network.models.request.BaseRequestModel
import com.google.gson.annotations.SerializedName
import it.tim.mytim.features.myline.sections.consentdetail.model.ConsentItem

/**
 * Data class che rappresenta il model del body richiesto per l'invio dei consensi.
 **/
@Keep
data class ConsentSendRequestModel(
    @SerializedName("consentsList")
    var consentsList: List<ConsentItem>? = null
) : BaseRequestModel()
