/*
 * Gson-mapped card fields (pan, expDate, cvv2, cardHolder) as nullable strings. @Keep stops
 * shrinking from renaming the fields that Gson reads by reflection.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlainCardValue(
    @SerializedName("pan") var pan: String? = null,
    @SerializedName("expDate") var expDate: String? = null,
    @SerializedName("cvv2") var cvv2: String? = null,
    @SerializedName("cardHolder") var cardHolder: String? = null
)
