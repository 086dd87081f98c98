/*
 * Wraps one ignore flag in a TicketingListUiModel whose serviceType is always TRANSPORT, and
 * parcels that flag as a single int.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

/**
 * serviceType is fixed to TRANSPORT by the constructor, so only the ignore flag needs to be
 * parceled.
 */
data class BusTicketingListUiModel(
    val ignore: Boolean = false
) : TicketingListUiModel(serviceType = ServiceProviderUiModel.ServiceType.TRANSPORT), Parcelable {

    /**
     * Any nonzero int reads back as true, so the 1 or 0 written by writeToParcel restores the same
     * flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (ignore) 1 else 0)
    }

    /**
     * Returns 0 because the parcel holds only an int and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusTicketingListUiModel> {
        override fun createFromParcel(parcel: Parcel): BusTicketingListUiModel {
            return BusTicketingListUiModel(parcel)
        }

        override fun newArray(size: Int): Array<BusTicketingListUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
