/*
 * JSON part that pairs a currency with an integer value, both nullable and mapped by Gson.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Amount(
    @SerializedName("currency") var currency: String? = null,
    @SerializedName("value") var value: Int? = null
)
