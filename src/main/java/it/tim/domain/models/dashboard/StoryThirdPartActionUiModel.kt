/*
 * Holds the client name of a story action and round-trips it through an Android Parcel. It writes
 * clientName as its sole field and reads it back through the nested Creator that @JvmField exposes
 * as the static CREATOR.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

data class StoryThirdPartActionUiModel(val clientName: String = "") : StoryActionUiModel() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clientName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StoryThirdPartActionUiModel> {
        override fun createFromParcel(parcel: Parcel): StoryThirdPartActionUiModel {
            // A null string in the parcel throws here via !! instead of producing a model.
            return StoryThirdPartActionUiModel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StoryThirdPartActionUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryThirdPartActionUiModel> = Creator()
    }
}
