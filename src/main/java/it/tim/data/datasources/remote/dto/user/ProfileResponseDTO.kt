/*
 * Gson model of a user profile response: names, contact mail and number, account type, a
 * password-change date, two URLs and two flags. Each field defaults to null, so keys absent from
 * the JSON stay null.
 */
package it.tim.data.datasources.remote.dto.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Boolean? flags stay null when absent, telling a missing value apart from false; lastPasswordEdit
 * stays an unparsed String.
 */
@Keep
data class ProfileResponseDTO(
    @SerializedName("business_name")
    val businessName: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("surname")
    val surname: String? = null,
    @SerializedName("userName")
    val userName: String? = null,
    @SerializedName("contact_mail")
    val contactMail: String? = null,
    @SerializedName("contact_number")
    val contactNumber: String? = null,
    @SerializedName("account_type")
    val accountType: String? = null,
    @SerializedName("date_modifypsw")
    val lastPasswordEdit: String? = null,
    @SerializedName("url_alice")
    val urlAlice: String? = null,
    @SerializedName("flagAlice")
    val isFlagAlice: Boolean? = null,
    @SerializedName("url_timVision")
    val urlTimVision: String? = null,
    @SerializedName("accountFBLinked")
    val isAccountFBLinked: Boolean? = null
) : BaseResponseModel()
