package it.tim.data.datasources.remote.dto.myline

import androidx.annotation.Keep
import it.tim.mytim.network.models.request.BaseRequestModel
import com.google.gson.annotations.SerializedName

/**
 * Data class che rappresenta il model del body richiesto per l'invio dei consensi.
 **/
@Keep
data class ConsentSendRequestDTO(
    @SerializedName("consentsList")
    var consentsList: List<ConsentItemDTO>? = null
) : BaseRequestModel()
