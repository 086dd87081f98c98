/*
 * Request body for a web-callback call with three required strings; toString returns it as JSON
 * text.
 */
package it.tim.mytim.features.myline.sections.webcallback.model

import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

@Keep
class WebCallBackRequestModel(
    @SerializedName("cli") var cli: String,
    @SerializedName("ab") var ab: String,
    @SerializedName("serviceType") var serviceType: String
) {

    override fun toString(): String {
        // With HTML escaping off, characters such as < or = stay literal in the JSON.
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
