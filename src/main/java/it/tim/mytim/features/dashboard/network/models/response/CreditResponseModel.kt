/*
 * Holds one line's credit reply as nullable strings that Gson fills by JSON key: line number,
 * credit, one bonus and last-update text.
 */
package it.tim.mytim.features.dashboard.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class CreditResponseModel(
    @SerializedName("numLinea")
    var numLinea: String? = null,
    @SerializedName("credito")
    var credito: String? = null,
    @SerializedName("bonus1")
    var bonus1: String? = null,
    @SerializedName("dataUltimoAggiornamento")
    var dataUltimoAggiornamento: String? = null
): BaseResponseModel()
