/*
 * A label and value price pair that extends PriceItem and parcels both strings in the order the
 * creator reads them back.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

data class DividedPriceItem(
    override val label: String,
    override val value: String
) : PriceItem(label, value) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(value)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DividedPriceItem> {
        override fun createFromParcel(parcel: Parcel): DividedPriceItem {
            // Arguments are evaluated left to right, so the first string read becomes the label
            // and the second the value.
            return DividedPriceItem(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DividedPriceItem?> {
            return arrayOfNulls(size)
        }
    }
}
