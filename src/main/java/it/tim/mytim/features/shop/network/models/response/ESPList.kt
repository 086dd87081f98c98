/*
 * Holds one ESP entry read by Gson: descriptive code, description and ordering, each a nullable
 * string.
 */
package it.tim.mytim.features.shop.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ESPList(

    @SerializedName("codiceDescrittivoESP")
    var codiceDescrittivoESP: String? = null,

    @SerializedName("descrizione")
    var descrizione: String? = null,

    @SerializedName("ordinamento")
    var ordinamento: String? = null
)
