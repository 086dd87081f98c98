/*
 * Request body for the email verification call, carrying only a nullable msisdn under the JSON key
 * "msisdn".
 */
package it.tim.mytim.features.myline.sections.paperless.network.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class SendEmailVerifyRequestModel(
    @SerializedName("msisdn")
    var msisdn: String? = null
) : BaseRequestModel()
