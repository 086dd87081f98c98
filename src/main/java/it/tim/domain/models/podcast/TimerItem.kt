/*
 * A timer choice with a display label, an Int value that defaults to 0 and a selected flag. It is
 * parcelled as a string followed by two ints.
 */
package it.tim.domain.models.podcast

import android.os.Parcel
import android.os.Parcelable

data class TimerItem(
    val label: String = "",
    val value: Int = 0,
    val selected: Boolean = false
) : PodcastSettingItem, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimerItem> {
            override fun createFromParcel(parcel: Parcel): TimerItem {
                // Must read in write order: label, value, then the flag. True is written as 1, and
                // any nonzero int reads back as true.
                return TimerItem(
                    label = parcel.readString()!!,
                    value = parcel.readInt(),
                    selected = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<TimerItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeInt(value)
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
