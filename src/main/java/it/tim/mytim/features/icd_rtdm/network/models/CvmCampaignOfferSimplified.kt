/*
 * Holds one simplified campaign offer, mapped from JSON by Gson field names and passed between
 * Android components as a Parcelable.
 */
package it.tim.mytim.features.icd_rtdm.network.models

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CvmCampaignOfferSimplified(
    @SerializedName("DTC")
    val dtc: String? = null,
    @SerializedName("codiceOfferta")
    val codiceOfferta: String? = null,
    @SerializedName("priorita")
    val priorita: Int? = 0,
    @SerializedName("treatmentId")
    var treatmentId: String? = null,
    @SerializedName("treatId")
    var treatId: String? = null
): Parcelable{
    /**
     * An explicit JSON null for priorita leaves it null, so this reads such a value as 0.
     */
    val prioritaDefault: Int get() = priorita ?: 0
}
