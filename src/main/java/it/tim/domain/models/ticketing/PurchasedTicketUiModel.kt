/*
 * Holds one purchased ticket for display and moves it across Android Parcels field by field.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order,
 * because reading is purely positional. Enums travel as their constant names, and booleans travel
 * as ints. resolveTicketId builds an id for tickets whose id is blank.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class PurchasedTicketUiModel(
    val id: String = "",
    val providerPhoneNumber: String,
    val cityId: String,
    val cityName: String,
    val serviceId: String,
    val serviceName: String,
    val serviceLogoUrl: String,
    val serviceOptionId: String,
    val serviceOptionName: String,
    val serviceBaseQrCode: String,
    val websiteUrl: String,
    val serviceKind: ServiceProviderUiModel.ServiceKind,
    val serviceType: ServiceProviderUiModel.ServiceType,
    val price: String,
    val expirationTimestamp: Long = 0,
    val purchaseTimestamp: Long = 0,
    val status: PurchaseStatus,
    val stopped: Boolean,
    val qrCodeUrl: String = "",
    val duration: Long,
    val inputType: InputType,
    val serviceOptionChildId: String,
    val cityDeparture: String,
    val cityArrival: String,
    val lineNumber: String,
    val parkingSlot: String,
    val licensePlate: String,
    val ticketValidationText: String,
    val hasAdvancedCapabilities: Boolean,
) : BaseUiModel {

    /**
     * True only when duration equals the duration held by the TICKET_DA_CONVALIDARE constant of
     * TicketDuration.
     */
    val isRevalidation
        get() = duration == TicketDuration.TICKET_DA_CONVALIDARE.duration

    /**
     * A case-sensitive substring test, so a serviceName of "atac" in lowercase yields false.
     */
    val isAtacService
        get() = serviceName.contains("ATAC")

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PurchasedTicketUiModel> {
            // Arguments go positionally into the constructor, so each read must line up with the
            // matching write in writeToParcel. The non-null assertions throw if a null string is
            // read. enumValueOf throws IllegalArgumentException when a stored name no longer
            // matches any constant of the target enum.
            override fun createFromParcel(parcel: Parcel) = PurchasedTicketUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                enumValueOf(parcel.readString()!!),
                enumValueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                enumValueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readLong(),
                enumValueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<PurchasedTicketUiModel>(size)
        }

        // Keeps a non-blank id as it is. A blank id, whether empty or whitespace only, is replaced
        // by the timestamp joined to serviceOptionId: for example, 1000 and "A3" give "1000_A3".
        fun resolveTicketId(resultTimestamp: Long, ticket: PurchasedTicketUiModel) =
            ticket.id.ifBlank { "${resultTimestamp}_${ticket.serviceOptionId}" }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here fixes the read order in createFromParcel, so a field added, removed or
     * moved must be changed in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(providerPhoneNumber)
        parcel.writeString(cityId)
        parcel.writeString(cityName)
        parcel.writeString(serviceId)
        parcel.writeString(serviceName)
        parcel.writeString(serviceLogoUrl)
        parcel.writeString(serviceOptionId)
        parcel.writeString(serviceOptionName)
        parcel.writeString(serviceBaseQrCode)
        parcel.writeString(websiteUrl)
        // Writes the constant name rather than the ordinal, so reordering the enum constants does
        // not change what is read back.
        parcel.writeString(serviceKind.name)
        parcel.writeString(serviceType.name)
        parcel.writeString(price)
        parcel.writeLong(expirationTimestamp)
        parcel.writeLong(purchaseTimestamp)
        parcel.writeString(status.name)
        // Encoded as 1 or 0, and read back as any value other than zero meaning true.
        parcel.writeInt(if (stopped) 1 else 0)
        parcel.writeString(qrCodeUrl)
        parcel.writeLong(duration)
        parcel.writeString(inputType.name)
        parcel.writeString(serviceOptionChildId)
        parcel.writeString(cityDeparture)
        parcel.writeString(cityArrival)
        parcel.writeString(lineNumber)
        parcel.writeString(parkingSlot)
        parcel.writeString(licensePlate)
        parcel.writeString(ticketValidationText)
        parcel.writeInt(if (hasAdvancedCapabilities) 1 else 0)
    }
}
