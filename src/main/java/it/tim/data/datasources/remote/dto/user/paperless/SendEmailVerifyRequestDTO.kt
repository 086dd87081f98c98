/*
 * Request body with one optional msisdn, serialized by Gson under the key "msisdn", on top of
 * BaseRequestModel.
 */
package it.tim.data.datasources.remote.dto.user.paperless

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class SendEmailVerifyRequestDTO(
        @SerializedName("msisdn") var msisdn: String? = null
): BaseRequestModel()
