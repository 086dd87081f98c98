/*
 * A settings entry that carries only a label. It shares the PodcastSettingItem supertype with the
 * speed and timer choices and is parcelled as a single string.
 */
package it.tim.domain.models.podcast

import android.os.Parcel
import android.os.Parcelable

data class SettingTitleItem(
    val label: String = ""
) : PodcastSettingItem, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SettingTitleItem> {
            override fun createFromParcel(parcel: Parcel): SettingTitleItem {
                // The label is the only value read, matching the single writeString in
                // writeToParcel.
                return SettingTitleItem(
                    label = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SettingTitleItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }
}
