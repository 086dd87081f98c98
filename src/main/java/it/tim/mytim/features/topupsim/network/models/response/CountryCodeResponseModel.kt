/*
 * Gson model of a calling-codes reply; the JSON key callingCodes fills callingCodesList, which
 * stays null if the key is missing.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class CountryCodeResponseModel(
    @SerializedName("callingCodes")
    var callingCodesList: List<CountryCode>? = null
) : BaseResponseModel() {
    /**
     * One entry holds the country, country name and international phone prefix, each a nullable
     * string.
     */
    @Keep
    data class CountryCode(
        @SerializedName("country")
        var country: String? = null,
        @SerializedName("countryName")
        var countryName: String? = null,
        @SerializedName("internationalPhonePrefix")
        var internationalPhonePrefix: String? = null
    )
}
