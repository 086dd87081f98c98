/*
 * A concrete price entry holding a label string and a value string, written to a Parcel as two
 * strings with the label first.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

data class NormalPriceItem(
    override val label: String,
    override val value: String
) : PriceItem(
    label = label,
    value = value
) {
    /**
     * Reads the label and then the value, in the same order that writeToParcel writes them; a null
     * string read back fails the non-null assertion and throws.
     */
    constructor(parcel: Parcel) : this(
        label = parcel.readString()!!,
        value = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(label)
            writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NormalPriceItem> {
        override fun createFromParcel(parcel: Parcel): NormalPriceItem = NormalPriceItem(parcel)
        override fun newArray(size: Int): Array<NormalPriceItem?> = arrayOfNulls(size)
    }
}
