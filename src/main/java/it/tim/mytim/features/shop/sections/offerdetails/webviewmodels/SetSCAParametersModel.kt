/*
 * Gson-mapped holder for strong customer authentication results, with every field nullable and
 * mutable.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
data class SetSCAParametersModel(
    @SerializedName("xid")                   var xid: String? = null,
    @SerializedName("enrStatus")             var enrStatus: String? = null,
    @SerializedName("eci")                   var eci: String? = null,
    @SerializedName("dsTransId")             var dsTransId: String? = null,
    @SerializedName("authenticationValue")   var authenticationValue: String? = null,
    @SerializedName("authStatus")            var authStatus: String? = null
) {
    /**
     * Renders the object as its JSON form instead of the data class text, using a new Gson each
     * call. Gson leaves null fields out by default, so an empty model prints as {}.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
