/*
 * Gson request body for checking an OTP: username, otp and msisdn come through the constructor;
 * the other fields are set afterwards and otherwise go out as false or null.
 */
package it.tim.mytim.features.profile.network.request

import androidx.annotation.Keep
import it.tim.mytim.network.models.request.BaseRequestModel
import com.google.gson.annotations.SerializedName

@Keep
class CheckOtpContactNumberRequestModel(
    @SerializedName("username") var username: String? = null,
    @SerializedName("otp") var otp: String? = null,
    @SerializedName("msisdn") var msisdn: String? = null,
) : BaseRequestModel(){
    @SerializedName("isRstPwd") var isRstPwd: Boolean = false
    @SerializedName("password") var password: String? = null
    /**
     * Property names add an is prefix, but the JSON keys stay as written here.
     */
    @SerializedName("oldAccount") var isOldAccount: Boolean = false
    @SerializedName("sid") var sid: String? = null
    @SerializedName("tid") var tid: String? = null
    @SerializedName("overwrite") var isOverwrite: Boolean = false
    @SerializedName("isContactNumber") var isContactNumber: Boolean = false
    @SerializedName("lineCert") var isLineCert: Boolean = false
}
