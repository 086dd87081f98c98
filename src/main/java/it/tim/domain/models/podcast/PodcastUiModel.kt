/*
 * Wraps a single url string as a Parcelable UI model.
 */
package it.tim.domain.models.podcast

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class PodcastUiModel(
    val url: String = ""
) : BaseUiModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PodcastUiModel> {
            override fun createFromParcel(parcel: Parcel): PodcastUiModel {
                // The parcel holds only the url, written and read as one string. The !! throws
                // only if a null string sits at this position, and writeToParcel never writes one.
                return PodcastUiModel(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PodcastUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }
}
