package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

data class ZtlTicketingHistoryUiModel(
    val ignore: Boolean = false
) : TicketingHistoryUiModel(ServiceProviderUiModel.ServiceType.PARKING), Parcelable {
    companion object CREATOR : Parcelable.Creator<ZtlTicketingHistoryUiModel> {
        override fun createFromParcel(parcel: Parcel): ZtlTicketingHistoryUiModel =
            ZtlTicketingHistoryUiModel(ignore = parcel.readInt() != 0)

        override fun newArray(size: Int): Array<ZtlTicketingHistoryUiModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // ignore is written as an int, 1 or 0. createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (ignore) 1 else 0)
    }
}
