/*
 * A singleton TimerInfoUiModel with no data of its own, parcelled as one placeholder int.
 */
package it.tim.domain.models.podcast

import android.os.Parcel
import android.os.Parcelable

object TimerEndedUiModel : TimerInfoUiModel, Parcelable {
    @JvmField
    val CREATOR = object : Parcelable.Creator<TimerEndedUiModel> {
        override fun createFromParcel(parcel: Parcel): TimerEndedUiModel {
            // Consumes the int that writeToParcel wrote and returns the same object, so
            // unparcelling yields the existing singleton.
            parcel.readInt()
            return TimerEndedUiModel
        }

        override fun newArray(size: Int): Array<TimerEndedUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }
}
