/*
 * Gson maps a JSON response onto these kept classes, nesting the pin assignment object under the
 * AssegnaPin key, and every field stays null when its key is absent.
 */
package it.tim.mytim.features.member.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class MemberAssignPinResponseModel : BaseResponseModel() {

    /**
     * Null when the response carries no AssegnaPin object.
     */
    @SerializedName("AssegnaPin")
    var assegnaPin: AssegnaPin? = null

    @Keep
    class AssegnaPin {

        @SerializedName("codice_iniziativa")
        val codice_iniziativa: String? = null

        @SerializedName("descrizione")
        val descrizione: String? = null

        @SerializedName("pin")
        val pin: String? = null

        @SerializedName("tipo_iniziativa")
        val tipo_iniziativa: String? = null
    }
}
