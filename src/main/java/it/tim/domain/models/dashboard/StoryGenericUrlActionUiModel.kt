/*
 * Holds the target URL of a story action and round-trips it through an Android Parcel.
 * writeToParcel stores only url, and the nested Creator, published as the static CREATOR field
 * through @JvmField, reads that one string back.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

data class StoryGenericUrlActionUiModel(val url: String = "") : StoryActionUiModel() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StoryGenericUrlActionUiModel> {
        override fun createFromParcel(parcel: Parcel): StoryGenericUrlActionUiModel {
            // The !! throws if the parcel yields a null string instead of building a model.
            return StoryGenericUrlActionUiModel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StoryGenericUrlActionUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryGenericUrlActionUiModel> = Creator()
    }
}
