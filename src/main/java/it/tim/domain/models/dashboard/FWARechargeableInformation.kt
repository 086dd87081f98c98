/*
 * A PaymentInformationUiModel that holds one string, ignore, and parcels only that string.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

data class FWARechargeableInformation(
    val ignore: String = ""
) : PaymentInformationUiModel {

    /**
     * Reads back the single string that writeToParcel wrote. The !! throws if that slot holds
     * null, while the non-null field with its empty default always writes a string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(ignore)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FWARechargeableInformation> {

        override fun createFromParcel(parcel: Parcel): FWARechargeableInformation {
            return FWARechargeableInformation(parcel)
        }

        override fun newArray(size: Int): Array<FWARechargeableInformation?> {
            return arrayOfNulls(size)
        }
    }
}
