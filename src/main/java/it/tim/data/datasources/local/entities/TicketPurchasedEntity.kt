/*
 * Holds one purchased ticket and lets Android pass it between components by flattening every
 * constructor property into a Parcel and rebuilding it from one. writeToParcel and
 * CREATOR.createFromParcel must handle the properties in the same order and with the same types,
 * because a Parcel stores no field names. Enum values travel as their constant names, and the two
 * booleans travel as ints.
 */
package it.tim.data.datasources.local.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.ticketing.PurchaseStatus
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.domain.models.ticketing.TicketDuration

/**
 * Keep stops code shrinking from removing or renaming the class, since the framework finds the
 * Parcelable CREATOR by reflection.
 */
@Keep
data class TicketPurchasedEntity(
    var purchaseId: String,
    var cityUID: String,
    var serviceProviderId: String,
    var serviceOptionUID: String,
    var serviceOptionChildUID: String,
    var expireTimestamp: Long,
    var cityName: String,
    var serviceProviderLogoUrl: String,
    var serviceOptionName: String,
    var price: String,
    var serviceProviderQrCodeUrl: String,
    var serviceProviderQrCodeUrlBase: String,
    var status: PurchaseStatus,
    var serviceProviderWebsite: String,
    var purchaseTimestamp: Long,
    var serviceProviderControl: String,
    var ticketDuration: Long,
    var smsTo: String,
    var serviceCategory: ServiceProviderUiModel.ServiceType,
    var serviceKind: ServiceProviderUiModel.ServiceKind,
    var cityFrom: String,
    var cityTo: String,
    var licensePlate: String,
    var parkingSlot: String,
    var lineNumber: String,
    var smsText: String,
    var stopped: Boolean,
    var isBack: Boolean
) : Parcelable {

    /**
     * This is derived from ticketDuration on every access and is not parceled itself; null for a
     * duration in minutes.
     */
    val duration: TicketDuration?
        get() = TicketDuration.fromDuration(ticketDuration)

    /**
     * The write order here is the contract that createFromParcel reads back, so adding, removing
     * or reordering a property means changing both methods in the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(purchaseId)
        parcel.writeString(cityUID)
        parcel.writeString(serviceProviderId)
        parcel.writeString(serviceOptionUID)
        parcel.writeString(serviceOptionChildUID)
        parcel.writeLong(expireTimestamp)
        parcel.writeString(cityName)
        parcel.writeString(serviceProviderLogoUrl)
        parcel.writeString(serviceOptionName)
        parcel.writeString(price)
        parcel.writeString(serviceProviderQrCodeUrl)
        parcel.writeString(serviceProviderQrCodeUrlBase)
        // Enums are written by name and read back with valueOf, so renaming a constant of
        // PurchaseStatus, ServiceType or ServiceKind makes a parcel written under the old name
        // throw IllegalArgumentException when it is read.
        parcel.writeString(status.name)
        parcel.writeString(serviceProviderWebsite)
        parcel.writeLong(purchaseTimestamp)
        parcel.writeString(serviceProviderControl)
        parcel.writeLong(ticketDuration)
        parcel.writeString(smsTo)
        parcel.writeString(serviceCategory.name)
        parcel.writeString(serviceKind.name)
        parcel.writeString(cityFrom)
        parcel.writeString(cityTo)
        parcel.writeString(licensePlate)
        parcel.writeString(parkingSlot)
        parcel.writeString(lineNumber)
        parcel.writeString(smsText)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (stopped) 1 else 0)
        parcel.writeInt(if (isBack) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Android framework
         * looks for a Parcelable creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TicketPurchasedEntity> {
            // All string properties are non-null, so writeToParcel never writes a null, and the !!
            // assertions hold for parcels it produced.
            override fun createFromParcel(parcel: Parcel) = TicketPurchasedEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                PurchaseStatus.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                ServiceProviderUiModel.ServiceType.valueOf(parcel.readString()!!),
                ServiceProviderUiModel.ServiceKind.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            // Returns an array of the requested size filled with nulls, for the framework to fill
            // when it reads an array of tickets.
            override fun newArray(size: Int) = arrayOfNulls<TicketPurchasedEntity>(size)
        }
    }
}
