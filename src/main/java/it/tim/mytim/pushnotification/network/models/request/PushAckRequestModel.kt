/*
 * Carries an acknowledgement request body whose three nullable string fields are serialized by
 * Gson under their SerializedName keys.
 */
package it.tim.mytim.pushnotification.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * Marked for keeping so code shrinking does not remove this reflectively serialized class.
 */
@Keep
data class PushAckRequestModel(
    @SerializedName("esito")
    var esito: String? = null,

    @SerializedName("dataEvento")
    var dataEvento: String? = null,

    @SerializedName("idLista")
    var idLista: String? = null
) : BaseRequestModel()
