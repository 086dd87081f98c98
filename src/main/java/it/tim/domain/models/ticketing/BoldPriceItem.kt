/*
 * A price entry whose label and value are passed up to PriceItem, written to a parcel label first
 * and then value, and read back in that same order.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

data class BoldPriceItem(override val label: String, override val value: String) : PriceItem(label, value) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<BoldPriceItem> {
        override fun createFromParcel(parcel: Parcel): BoldPriceItem {

            // Reads label before value to match writeToParcel; a null string in the parcel makes
            // the !! throw instead of building an item.
            return BoldPriceItem(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BoldPriceItem?> {
            return arrayOfNulls(size)
        }
    }

}
