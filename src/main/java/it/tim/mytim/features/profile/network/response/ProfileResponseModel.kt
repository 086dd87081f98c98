/*
 * Gson model of the user profile: contact data, names, links and password-change date arrive as
 * nullable strings, and two nullable flags are read through helper methods that turn null into
 * false.
 */
package it.tim.mytim.features.profile.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class ProfileResponseModel : BaseResponseModel() {
    @SerializedName("contact_number") var contactNumber: String? = null
    @SerializedName("contact_mail") var contactMail: String? = null
    @SerializedName("account_type") var accountType: String? = null
    @SerializedName("business_name") var businessName: String? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("surname") var surname: String? = null
    @SerializedName("userName") var userName: String? = null
    @SerializedName("url_timVision") var urlTimVision: String? = null
    @SerializedName("url_alice") var urlAlice: String? = null
    @SerializedName("date_modifypsw") var lastPasswordEdit: String? = null
    @SerializedName("flagAlice") var isFlagAlice: Boolean? = false
    /**
     * Set from isFlagAlice at construction, when that is still false; later changes to
     * isFlagAlice, including those made by Gson, do not carry over.
     */
    @SerializedName("accountFBLinked") var isAccountFBLinked: Boolean? = isFlagAlice // a parità di valore tra i due

    /**
     * Null falls back to false.
     */
    fun isAccountFBLinkedDefault() : Boolean {
        return isAccountFBLinked ?: false
    }

    fun isFlagAliceDefault() : Boolean {
        return isFlagAlice ?: false
    }
}
