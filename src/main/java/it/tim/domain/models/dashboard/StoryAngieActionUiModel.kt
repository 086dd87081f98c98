/*
 * Story action holding one deeplink string. Its whole parcel format is that single string, written
 * by writeToParcel and read back by CREATOR.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

data class StoryAngieActionUiModel(val deeplink: String) : StoryActionUiModel() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deeplink)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryAngieActionUiModel> {
            override fun createFromParcel(parcel: Parcel): StoryAngieActionUiModel {
                return with(parcel) {
                    // deeplink is non-null in the constructor, so the written value is never null
                    // and !! holds for parcels produced by writeToParcel.
                    StoryAngieActionUiModel(readString()!!)
                }
            }

            override fun newArray(i: Int): Array<StoryAngieActionUiModel?> = arrayOfNulls(i)
        }
    }
}
