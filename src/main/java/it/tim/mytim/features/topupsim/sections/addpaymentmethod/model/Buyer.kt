/*
 * Gson-mapped buyer with a nullable email and language, each under its same-named JSON key.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Buyer(
    @SerializedName("email") var email: String? = null,
    @SerializedName("language") var language: String? = null
)
