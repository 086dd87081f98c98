/*
 * Carries a notification result's status and transaction id across Android components by
 * flattening them into a Parcel. writeToParcel and the nested Creator must agree on field order,
 * and CREATOR exposes that Creator where the Parcelable machinery looks for it.
 */
package it.tim.domain.models.wallet

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class BillNotificationResultUiModel(
    val status: String,
    val transactionId: String
) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Status goes first because createFromParcel reads it first; reordering only one side
        // would swap the two values.
        parcel.writeString(status)
        parcel.writeString(transactionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BillNotificationResultUiModel> {
        /**
         * Both properties are non-null when written, so the !! assertions hold for parcels
         * produced by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): BillNotificationResultUiModel {
            return BillNotificationResultUiModel(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BillNotificationResultUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillNotificationResultUiModel> = Creator()
    }
}
