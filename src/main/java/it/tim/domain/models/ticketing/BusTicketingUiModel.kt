/*
 * A BaseUiModel that holds one private ignore flag and writes it to a parcel as an int, then
 * restores it from one.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

/**
 * Model representing a bus ticketing
 *
 * @property ignore Boolean flag without other use
 */
data class BusTicketingUiModel(
    private val ignore: Boolean = false
) : BaseUiModel, Parcelable {

    /**
     * Nonzero reads as true, so the 1 or 0 from writeToParcel restores the same flag. Although
     * ignore is private, it still takes part in the data class equals and hashCode.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (ignore) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusTicketingUiModel> {
        override fun createFromParcel(parcel: Parcel): BusTicketingUiModel {
            return BusTicketingUiModel(parcel)
        }

        override fun newArray(size: Int): Array<BusTicketingUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
