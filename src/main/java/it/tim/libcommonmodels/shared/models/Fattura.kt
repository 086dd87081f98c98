/*
 * Bill data as nullable strings, plus importoFloat, which starts null and is not derived from
 * importo here.
 */
package it.tim.libcommonmodels.shared.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Fattura(
        @SerializedName("billPeriod")
        var billPeriod: String? = null,
        @SerializedName("billState")
        var billState: String? = null,
        @SerializedName("importo")
        var importo: String? = null,
) {
    var importoFloat: Float? = null
}
