package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

/**
 * serviceType is fixed to TRANSPORT by the constructor and is never parceled, so restoring from
 * a parcel keeps it.
 */
data class BusTicketingHistoryUiModel(
    val ignore: Boolean = false
) : TicketingHistoryUiModel(serviceType = ServiceProviderUiModel.ServiceType.TRANSPORT), Parcelable {

    /**
     * Any nonzero int restores true, matching the 1/0 written by writeToParcel.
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

    companion object CREATOR : Parcelable.Creator<BusTicketingHistoryUiModel> {
        override fun createFromParcel(parcel: Parcel): BusTicketingHistoryUiModel {
            return BusTicketingHistoryUiModel(parcel)
        }

        override fun newArray(size: Int): Array<BusTicketingHistoryUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
