/*
 * Holds a Gson-parsed response that lists the account's lines under "sim", plus a "tiid" value.
 * Each nested Consistences entry keeps one line's raw strings, and its helpers turn them into
 * booleans, a UserType or a tracking label without changing them. The outer helpers look only at
 * the list: they pick its first entry or check whether it has exactly one line.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.domain.models.common.UserType
import it.tim.mytim.utils.ValidationUtils

@Keep
data class ConsistencesResponseDTO(
    @SerializedName("sim")
    val sim: List<Consistences>? = null,
    @SerializedName("tiid")
    val tiid: String? = null,
) : BaseResponseModel() {
    @Keep
    data class Consistences(
        @SerializedName("flagESim")
        var flagESim: String? = "",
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
        val lineaLimitata: String? = null,
        @SerializedName("matchingId")
        val matchingId: String? = null,
        @SerializedName("ICCID")
        val iccid: String? = null,
        @SerializedName("verificationCode")
        val verificationCode: String? = null,
    ) {
        fun getOfferProfileDefault(): String {
            return offerProfile ?: ""
        }

        /**
         * Mobile is checked before landline, so a number that passes both checks gets "mobile",
         * and a number that neither check accepts gets "altro".
         */
        fun getTrackingLineType(): String {
            if (ValidationUtils.isMobileNumberValid(msisdn)) {
                return "mobile"
            } else if (ValidationUtils.isLandlineNumberValid(msisdn)) {
                return "fisso"
            } else {
                return "altro"
            }
        }

        /**
         * The profile is uppercased before matching, so "magnifica" gives MAGNIFICA, while null,
         * empty or unknown profiles fall back to PREMIUM.
         */
        fun getUserTypeConverter(): UserType {
            return when (offerProfile?.uppercase()) {
                "TIM_WIFI_POWER" -> UserType.TIM_WIFI_POWER
                "MAGNIFICA" -> UserType.MAGNIFICA
                "EXECUTIVE" -> UserType.EXECUTIVE
                else -> UserType.PREMIUM
            }
        }

        /**
         * The ambito match is case-sensitive, so "fisso" returns false.
         */
        fun isFixedLine(): Boolean {
            return !ValidationUtils.isNullOrEmpty(this.ambito) && (this.ambito == "Fisso" || this.ambito == "Convergente")
        }

        /**
         * Both "y" and "Y" return true, and null or any other value returns false; isLimitedLine
         * applies the same rule.
         */
        fun isFwaLine(): Boolean {
            return ValidationUtils.isNotNull(this.flagFwaRicaricabile) && this.flagFwaRicaricabile?.equals("Y", ignoreCase = true) == true
        }

        fun isLimitedLine(): Boolean {
            return ValidationUtils.isNotNull(this.lineaLimitata) && this.lineaLimitata?.equals("Y", ignoreCase = true) == true
        }

        /**
         * Both ambito "Mobile" and type "PP" must match exactly.
         */
        fun isMobileLine(): Boolean {
            return !ValidationUtils.isNullOrEmpty(this.ambito) && this.ambito == "Mobile" && this.type == "PP"
        }

        fun isTrackingLine(): Boolean {
            return this.ambito == "Y"
        }
    }

    fun getFirstSim(): Consistences? {
        return if (sim.isNullOrEmpty()) null else sim.firstOrNull()
    }

    /**
     * Returns true only for a non-null list of size one, and null or empty lists give false.
     */
    fun isMonoLine(): Boolean {
        return !sim.isNullOrEmpty() && sim.size.let { it == 1 }
    }
}
