package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class BUSTicketingHistoryUiModel(
    val ignore: Boolean = false
) : BaseUiModel, Parcelable {

    /**
     * Any nonzero int restores true, matching the 1/0 written below.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0
    )

    /**
     * The boolean is stored as an int, 1 for true and 0 for false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (ignore) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BUSTicketingHistoryUiModel> {
        override fun createFromParcel(parcel: Parcel): BUSTicketingHistoryUiModel {
            return BUSTicketingHistoryUiModel(parcel)
        }

        override fun newArray(size: Int): Array<BUSTicketingHistoryUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
