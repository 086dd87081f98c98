/*
 * Holds the section name of a story action and round-trips it through an Android Parcel.
 * writeToParcel stores only section, and the nested Creator, published as the static CREATOR field
 * through @JvmField, rebuilds the model from that one string.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

data class StoryInternalSectionActionUiModel(val section: String = "") : StoryActionUiModel() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(section)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StoryInternalSectionActionUiModel> {
        override fun createFromParcel(parcel: Parcel): StoryInternalSectionActionUiModel {
            // The !! throws if the parcel yields a null string instead of building a model.
            return StoryInternalSectionActionUiModel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StoryInternalSectionActionUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryInternalSectionActionUiModel> = Creator()
    }
}
