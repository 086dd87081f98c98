/*
 * Parcels a username and a reset kind: writeToParcel writes username, then the resetType enum
 * name, and CREATOR reads them back in that same order.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class ResetMailThankYouUiModel(
    val username: String?=null,
    val resetType: ResetPwdType=ResetPwdType.EMAIL): BaseUiModel{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(resetType.name)
    }

    companion object CREATOR : Parcelable.Creator<ResetMailThankYouUiModel> {
        override fun createFromParcel(parcel: Parcel): ResetMailThankYouUiModel {
            // The stored name must match a ResetPwdType constant, because valueOf throws
            // otherwise, and the !! fails if the string read is null.
            return ResetMailThankYouUiModel(parcel.readString(),
                ResetPwdType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<ResetMailThankYouUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
