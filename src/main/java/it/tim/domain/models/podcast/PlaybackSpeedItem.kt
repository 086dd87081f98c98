/*
 * A playback speed choice with a display label, a Float speed value and a flag for whether it is
 * the chosen one. It is Parcelable, so it can be passed inside a Bundle or Intent.
 */
package it.tim.domain.models.podcast

import android.os.Parcel
import android.os.Parcelable

data class PlaybackSpeedItem(
    val label: String = "",
    val value: Float = 1f,
    val selected: Boolean = false
) : PodcastSettingItem, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlaybackSpeedItem> {
            override fun createFromParcel(parcel: Parcel): PlaybackSpeedItem {
                // Reads the values in the same order writeToParcel writes them: label, value, then
                // the selected flag as an int. Any nonzero int reads back as true.
                return PlaybackSpeedItem(
                    label = parcel.readString()!!,
                    value = parcel.readFloat(),
                    selected = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PlaybackSpeedItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeFloat(value)
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
