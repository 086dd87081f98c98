/*
 * Holds twelve optional strings and makes them Parcelable so they can be carried in an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel work as a pair: all twelve values are written
 * and then read back in the constructor's declaration order.
 */
package it.tim.mytim.pushnotification.model

import android.os.Parcel
import android.os.Parcelable

data class PushNotificationExtra(
    val offUrlDiscover: String? = null,
    val offId: String? = null,
    val offTrId: String? = null,
    val offDc: String? = null,
    val offTreatId: String? = null,
    val offCodiceOfferta: String? = null,
    val offCodiceIniziativa: String? = null,
    val offCodiceCatalogoChild: String? = null,
    val offProductIdL0: String? = null,
    val offOfferIdL0: String? = null,
    val messageId: String? = null,
    val inboxId: String? = null
) : Parcelable {
    /**
     * Zero means the parcel holds no file descriptors, because only strings are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so missing fields come back as null. Adding, removing or
     * reordering a field here needs the same change in createFromParcel, because the Parcel stores
     * no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(offUrlDiscover)
        out.writeString(offId)
        out.writeString(offTrId)
        out.writeString(offDc)
        out.writeString(offTreatId)
        out.writeString(offCodiceOfferta)
        out.writeString(offCodiceIniziativa)
        out.writeString(offCodiceCatalogoChild)
        out.writeString(offProductIdL0)
        out.writeString(offOfferIdL0)
        out.writeString(messageId)
        out.writeString(inboxId)
    }

    companion object CREATOR : Parcelable.Creator<PushNotificationExtra> {
        override fun createFromParcel(parcel: Parcel): PushNotificationExtra {
            // The arguments are positional. The twelve reads fill the constructor parameters in
            // the order writeToParcel wrote them, so the first read becomes offUrlDiscover and the
            // last becomes inboxId.
            return PushNotificationExtra(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PushNotificationExtra?> {
            return arrayOfNulls(size)
        }
    }
}
