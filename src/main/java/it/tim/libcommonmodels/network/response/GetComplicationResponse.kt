/*
 * Holds complication values under the complicationType key; each number starts at -1 as an unset
 * marker, which isCorrectUpdating checks.
 */
package it.tim.libcommonmodels.network.response

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

import it.tim.libcommonmodels.shared.enums.ResponseTypeEnum

@Keep
data class GetComplicationResponse(
    @SerializedName("complicationType")
    override var type: ResponseTypeEnum = ResponseTypeEnum.COMPLICATION,
) : WearBaseResponse(type) {
    var isLineaFissa:               Boolean = false
    private var isUnlimitedData:    Boolean = false
    private var isUnlimitedSms:     Boolean = false
    private var isUnlimitedVoice:   Boolean = false
    var sms:                        Float = -1F
    var fattura:                    Float = -1F
    var voice:                      Float = -1F
    var data:                       Float = -1F

    /**
     * A fresh instance gives false, since all four values are -1 and every flag is false; setting
     * only sms = 0F makes it true.
     */
    val isCorrectUpdating get() = fattura != -1F || sms != -1F || voice != -1F || data != -1F || isUnlimitedData || isUnlimitedSms || isUnlimitedVoice || isLineaFissa

    /**
     * Sets every value to 100 but leaves the unlimited flags unchanged, which makes
     * isCorrectUpdating true.
     */
    fun setUnlimited() {
        sms = 100F
        fattura = 100F
        voice = 100F
        data = 100F
    }
}
