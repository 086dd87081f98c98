/*
 * Gson fills this model from a JSON body holding a "tl" string and an optional array of key/value
 * pairs.
 */
package it.tim.mytim.features.joturl.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class JoturlGetAttributionResponseModel(
    @SerializedName("tl")
    var tl: String? = null,

    @SerializedName("params")
    var params: Array<JoturlGetAttributionParams>? = null
) {

    /**
     * Each array entry becomes one of these objects, and either field stays null when its JSON key
     * is missing.
     */
    @Keep
    class JoturlGetAttributionParams {
        @SerializedName("key")
        var key: String? = null
        @SerializedName("value")
        var value: String? = null
    }
}
