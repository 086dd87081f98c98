/*
 * A TicketingMapUiModel fixed to the TRANSPORT service type that stores just an ignore flag and
 * round-trips it through a parcel as one int.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

/**
 * serviceType is fixed to TRANSPORT by the constructor, so only ignore goes into the parcel.
 */
data class BusTicketingMapUiModel(
    val ignore: Boolean = false
) : TicketingMapUiModel(serviceType = ServiceProviderUiModel.ServiceType.TRANSPORT), Parcelable {

    /**
     * Reads the single int that writeToParcel wrote, 1 for true and 0 for false; any other nonzero
     * value also becomes true.
     */
    constructor(parcel: Parcel) : this(parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (ignore) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusTicketingMapUiModel> {
        override fun createFromParcel(parcel: Parcel): BusTicketingMapUiModel {
            return BusTicketingMapUiModel(parcel)
        }

        override fun newArray(size: Int): Array<BusTicketingMapUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
