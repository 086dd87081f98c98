/*
 * Request body with an optional email and fiscal code for a password-generation call.
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Unlike CertificationEmailRequestDTO, the fiscal code key here is camel case: "fiscalCode".
 */
@Keep
data class GeneratePasswordNativeRequestModel(
    @SerializedName("email") val email: String? = null,
    @SerializedName("fiscalCode") val fiscalCode: String? = null
)
