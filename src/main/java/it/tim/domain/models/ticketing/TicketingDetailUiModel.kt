/*
 * Carries the city, provider, service type, zone, and optionally a purchased ticket and an action,
 * for a ticketing detail. serviceType is also passed on to TicketingSMSUiModel.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

data class TicketingDetailUiModel(
        val cityId: String = "",
        val serviceProviderId: String = "",
        override val serviceType: ServiceProviderUiModel.ServiceType = ServiceProviderUiModel.ServiceType.UNKNOWN,
        val openDataZona: String = "",
        val purchasedTicketUiModel: PurchasedTicketUiModel? = null,
        val ticketAction: TicketAction? = null
) : TicketingSMSUiModel(serviceType), Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            ServiceProviderUiModel.ServiceType.valueOf(parcel.readString()),
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                PurchasedTicketUiModel.CREATOR.createFromParcel(parcel)
            },
            if (parcel.readInt() == 0) null else {
                TicketAction.valueOf(parcel.readString())
            })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(cityId)
            writeString(serviceProviderId)
            writeString(serviceType.name)
            writeString(openDataZona)
            // writeInt and writeString return Unit, so each let block's result is never null. The
            // Elvis fallback writing 0 therefore runs only when the field itself is null.
            purchasedTicketUiModel?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)
            ticketAction?.let {
                parcel.writeInt(1)
                writeString(it.name)
            } ?: parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TicketingDetailUiModel> {
        override fun createFromParcel(parcel: Parcel) = TicketingDetailUiModel(parcel)

        override fun newArray(size: Int) = arrayOfNulls<TicketingDetailUiModel?>(size)
    }

}
