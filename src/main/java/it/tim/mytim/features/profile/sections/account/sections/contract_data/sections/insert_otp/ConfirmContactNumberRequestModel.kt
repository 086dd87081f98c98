/*
 * Request body with one nullable field, the OTP code, which Gson serializes under the JSON key
 * "codOtp".
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data.sections.insert_otp

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class ConfirmContactNumberRequestModel(
    @SerializedName("codOtp") val codOtp: String? = null
) : BaseRequestModel()
