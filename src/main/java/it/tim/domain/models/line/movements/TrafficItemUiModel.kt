/*
 * Holds one traffic row for display and moves it through an Android Parcel. writeToParcel writes
 * four strings, an int and the selected flag, and the Parcel constructor reads them back in that
 * same order, so both must change together. The CREATOR companion is what the platform calls to
 * rebuild the rows.
 */
package it.tim.domain.models.line.movements

import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class TrafficItemUiModel(
    val id: String,
    val leftText: String,
    val rightTopText: String,
    val rightBottomText: String,
    val leftIcon: Int,
    var selected: Boolean = false
) : BaseUiModel {

    /**
     * Each readString is forced with !!, so a null or missing string in the parcel throws here
     * instead of building a row.
     */
    constructor(parcel: android.os.Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(leftText)
        parcel.writeString(rightTopText)
        parcel.writeString(rightBottomText)
        parcel.writeInt(leftIcon)
        // The selected flag is written as 1 or 0, and the constructor reads any nonzero int as
        // true.
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TrafficItemUiModel> {
        override fun createFromParcel(parcel: android.os.Parcel) = TrafficItemUiModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<TrafficItemUiModel>(size)
    }
}
