/*
 * Story action carrying a single ignore flag, parceled as one int.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

data class StoryDetailActionUiModel(val ignore: Boolean = false) : StoryActionUiModel() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Encodes the flag as 1 or 0, so it round-trips through the non-zero check in
        // createFromParcel.
        parcel.writeInt(if (ignore) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryDetailActionUiModel> {
            override fun createFromParcel(parcel: Parcel): StoryDetailActionUiModel {
                // Any non-zero int becomes true, matching the 1 written for true.
                return StoryDetailActionUiModel(parcel.readInt() != 0)
            }

            override fun newArray(i: Int): Array<StoryDetailActionUiModel?> = arrayOfNulls(i)
        }
    }
}
