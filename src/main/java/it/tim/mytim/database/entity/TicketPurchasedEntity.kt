/*
 * Holds one purchased ticket as a mutable data class whose fields all have defaults, so it can be
 * built empty and filled in later. It implements Android's Parcelable so it can be passed inside a
 * Parcel. writeToParcel writes the fields in constructor order, and the private Parcel constructor
 * reads them back in that same order. Because a Parcel stores no field names, adding, removing or
 * reordering a field means changing both places the same way.
 */
package it.tim.mytim.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TicketPurchasedEntity(
        var purchaseId: String = "",
        var cityUID: String = "",
        var cityName: String = "",
        var serviceProviderId: String = "",
        var serviceOptionUID: String = "",
        var serviceOptionName: String = "",
        var serviceOptionChildUID: String = "",
        var serviceCategory: String = "",
        var status: String = "",
        var purchaseTimestamp: Long = 0,
        var serviceProviderControl: String = "",
        var serviceProviderLogoUrl: String = "",
        var serviceProviderQrCodeUrl: String = "",
        var serviceProviderQrCodeUrlBase: String = "",
        var expireTimestamp: Long = 0,
        var duration: Long = 0,
        var price: String = "",
        var cityFrom: String = "",
        var cityTo: String = "",
        var licensePlate: String = "",
        var serviceProviderWebsite: String = "",
        var smsTo: String = "",
        var smsText: String = "",
        var stopped: Boolean = false,
        var isBack: Boolean = false
): Parcelable {

    /**
     * Sets purchaseTimestamp to the current wall-clock time in milliseconds and builds purchaseId
     * from it, so call it after serviceOptionUID is set. For example, timestamp 1000 with
     * serviceOptionUID "A" gives "1000_A". Two calls in the same millisecond for the same option
     * produce the same id.
     */
    fun setIdAndTimestamp() {
        purchaseTimestamp = System.currentTimeMillis()
        purchaseId = "" + purchaseTimestamp + "_" + this.serviceOptionUID
    }

    /**
     * Android finds a Parcelable's factory through a static field named CREATOR, which is why the
     * companion object has that name. Unpacking is handed to the private Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<TicketPurchasedEntity> {
        override fun createFromParcel(parcel: Parcel): TicketPurchasedEntity {
            return TicketPurchasedEntity(parcel)
        }

        override fun newArray(size: Int): Array<TicketPurchasedEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads values by position only, matching writeToParcel one to one. Each !! throws
     * NullPointerException if a string comes back null.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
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
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(purchaseId)
        parcel.writeString(cityUID)
        parcel.writeString(cityName)
        parcel.writeString(serviceProviderId)
        parcel.writeString(serviceOptionUID)
        parcel.writeString(serviceOptionName)
        parcel.writeString(serviceOptionChildUID)
        parcel.writeString(serviceCategory)
        parcel.writeString(status)
        parcel.writeLong(purchaseTimestamp)
        parcel.writeString(serviceProviderControl)
        parcel.writeString(serviceProviderLogoUrl)
        parcel.writeString(serviceProviderQrCodeUrl)
        parcel.writeString(serviceProviderQrCodeUrlBase)
        parcel.writeLong(expireTimestamp)
        parcel.writeLong(duration)
        parcel.writeString(price)
        parcel.writeString(cityFrom)
        parcel.writeString(cityTo)
        parcel.writeString(licensePlate)
        parcel.writeString(serviceProviderWebsite)
        parcel.writeString(smsTo)
        parcel.writeString(smsText)
        // Booleans are written as 1 or 0, and on reading any non-zero int becomes true.
        parcel.writeInt(if (stopped) 1 else 0)
        parcel.writeInt(if (isBack) 1 else 0)
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
