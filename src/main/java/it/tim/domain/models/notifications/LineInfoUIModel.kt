/*
 * A notification entry for a line number with a read flag, parceled as a string followed by an
 * int.
 */
package it.tim.domain.models.notifications

import android.os.Parcel
import android.os.Parcelable

data class LineInfoUIModel(val msisdn: String = "", val read: Boolean = false) :
    AppNotificationUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msisdn)
        parcel.writeInt(if (read) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LineInfoUIModel> {
        override fun createFromParcel(parcel: Parcel): LineInfoUIModel {
            // Arguments are evaluated left to right, so msisdn is read before the flag; any
            // non-zero int means read.
            return LineInfoUIModel(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LineInfoUIModel?> {
            return arrayOfNulls(size)
        }
    }

}
