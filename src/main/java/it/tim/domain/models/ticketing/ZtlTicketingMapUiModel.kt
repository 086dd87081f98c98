/*
 * Fixes the service type of this ticketing map to PARKING, and parcels only its ignore flag. The
 * flag is written as 1 or 0 and read back as true for any non-zero value.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

data class ZtlTicketingMapUiModel(
    val ignore: Boolean = false
) : TicketingMapUiModel(ServiceProviderUiModel.ServiceType.PARKING), Parcelable {
    companion object CREATOR : Parcelable.Creator<ZtlTicketingMapUiModel> {
        override fun createFromParcel(parcel: Parcel): ZtlTicketingMapUiModel =
            ZtlTicketingMapUiModel(ignore = parcel.readInt() != 0)

        override fun newArray(size: Int): Array<ZtlTicketingMapUiModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (ignore) 1 else 0)
    }
}
