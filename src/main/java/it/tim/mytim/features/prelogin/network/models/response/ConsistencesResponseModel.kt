/*
 * Maps a Gson reply listing SIM lines plus a tiid, on top of BaseResponseModel. The outer model
 * picks the first line or tells whether exactly one came back, while each Consistences entry turns
 * its raw string codes into line-kind checks, a tracking label and a user type.
 */
package it.tim.mytim.features.prelogin.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel
import it.tim.mytim.common.ObjectUtils
import java.util.Locale

@Keep
data class ConsistencesResponseModel(

    @SerializedName("sim")
    val sim: List<Consistences>? = null,

    @SerializedName("tiid")
    val tiid: String? = null
) : BaseResponseModel() {

    /**
     * Null and empty lists give null; the smart cast then allows sim[0].
     */
    fun getFirstSim() = if (sim.isNullOrEmpty()) null else sim[0]
    /**
     * Only a list of exactly one entry counts; null or empty gives false.
     */
    fun isMonoLine() = !sim.isNullOrEmpty() && sim.size == 1

    @Keep
    data class Consistences(

        @SerializedName("offerProfile")
        var offerProfile: String? = "",

        @SerializedName("msisdn")
        val msisdn: String? = null,

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("ambito")
        val ambito: String? = null,

        @SerializedName("stato")
        val stato: String? = null,

        @SerializedName("prefix")
        val prefix: String? = null,

        @SerializedName("flagFwaRicaricabile")
        val flagFwaRicaricabile: String? = null,

        @SerializedName("lineaLimitata")
        val lineaLimitata: String? = null
    ) {
        /**
         * Recomputed on each read; the mobile test wins over the fixed one, else "altro".
         */
        val trackingLineType
            get() = if (ObjectUtils.isMobileNumber(msisdn)) "mobile"
            else if (ObjectUtils.isFixedNumber(msisdn)) "fisso" else "altro"
        /**
         * Case-sensitive match; "Convergente" counts only as fixed, never mobile.
         */
        fun isMobileLine() = !ObjectUtils.isEmpty(ambito) && ambito == "Mobile" && type == "PP"
        fun isFixedLine() = !ObjectUtils.isEmpty(ambito) && (ambito == "Fisso" || ambito == "Convergente")
        fun isTrackingLine() = ambito == "Y"
        /**
         * Case-insensitive, so "y" and "Y" both count.
         */
        fun isFwaLine() = if (ObjectUtils.isNotEmpty(flagFwaRicaricabile)) flagFwaRicaricabile.equals("Y", true) else false
        fun isLimitedLine() = if (ObjectUtils.isNotEmpty(lineaLimitata)) lineaLimitata.equals("Y", true) else false
        fun getOfferProfileDefault() = offerProfile ?: ""
        /**
         * Locale.ROOT keeps matching device-independent; "magnifica" gives "MAGNIFICA", while null
         * or unknown profiles give "PREMIUM".
         */
        fun getUserType() = when (offerProfile?.uppercase(Locale.ROOT)) {
            "EXECUTIVE" -> "EXECUTIVE"
            "MAGNIFICA" -> "MAGNIFICA"
            "TIM_WIFI_POWER" -> "TIM_WIFI_POWER"
            else -> "PREMIUM"
        }
    }
}
