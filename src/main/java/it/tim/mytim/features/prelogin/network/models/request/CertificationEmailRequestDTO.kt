/*
 * Request body with an optional email and fiscal code, both null by default.
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The email property is sent under the JSON key "username", not "email".
 */
@Keep
data class CertificationEmailRequestDTO(
    @SerializedName("username") val email: String? = null,
    @SerializedName("fiscalcode") val fiscalCode: String? = null
)
