/*
 * Wraps a single ignore flag as a Parcelable UI model; writeToParcel stores it as 1 or 0, and the
 * Parcel constructor, reached through CREATOR, turns any nonzero int back into true.
 */
package it.tim.domain.models.notifications

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class NotificationCenterUiModel(val ignore: Boolean = false) : BaseUiModel, Parcelable {

    /**
     * This must read exactly the one int that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (ignore) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationCenterUiModel> {
        override fun createFromParcel(parcel: Parcel): NotificationCenterUiModel {
            return NotificationCenterUiModel(parcel)
        }

        override fun newArray(size: Int): Array<NotificationCenterUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
