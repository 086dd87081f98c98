/*
 * Represents a modem error as a single shared object that still satisfies Parcelable.
 * writeToParcel puts one int, 1, into the parcel. createFromParcel reads and discards it, which
 * keeps the parcel position aligned for later reads, and returns the same TimModemError instance
 * rather than a new one.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

object TimModemError : ModemInformationUiModel {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TimModemError> {
        override fun createFromParcel(parcel: Parcel): TimModemError {
            parcel.readInt()
            return TimModemError
        }

        override fun newArray(size: Int): Array<TimModemError?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<TimModemError> = Creator()
}
