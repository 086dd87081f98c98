/*
 * Carries a pin together with its campaign id, description and campaign type, plus an optional
 * category, across Parcel boundaries. It declares no equals, hashCode or toString of its own, so
 * the data-class versions apply, and they cover all five constructor fields.
 */
package it.tim.domain.models.mgm

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class MemberGeneratedPinUiModel(
    val campaignId: String,
    val description: String,
    val pin: String,
    val campaignType: String,
    val promoMobileCategory: String? = null
) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order fixes the read order in createFromParcel. Only the last slot may hold null,
     * because the first four are read back with !!.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(campaignId)
        parcel.writeString(description)
        parcel.writeString(pin)
        parcel.writeString(campaignType)
        parcel.writeString(promoMobileCategory)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MemberGeneratedPinUiModel> {
            override fun createFromParcel(parcel: Parcel): MemberGeneratedPinUiModel {
                return MemberGeneratedPinUiModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MemberGeneratedPinUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
