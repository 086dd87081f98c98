/*
 * One podcast episode for the UI, with its text metadata, an Int duration, a publish timestamp
 * that defaults to -1 and a showDetailsLink flag. EMPTY is the all-default instance that
 * isDefaultEmpty compares against. writeToParcel writes all fifteen fields in constructor order,
 * and the creator reads them back by position.
 */
package it.tim.domain.models.podcast

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class PodcastItemUiModel(
    val id: String = "",
    val podcast: String = "",
    val title: String = "",
    val description: String = "",
    val pubDate: String = "",
    val author: String = "",
    val subtitle: String = "",
    val summary: String = "",
    val duration: Int = 0,
    val url: String = "",
    val image: String = "",
    val pubTimestamp: Long = -1,
    val seriesUrl: String = "",
    val episodeUrl: String = "",
    val showDetailsLink: Boolean = true
) : BaseUiModel, Parcelable {

    /**
     * True when every field except showDetailsLink equals its default. Copying with
     * showDetailsLink = true takes that field out of the comparison. So
     * PodcastItemUiModel(showDetailsLink = false) still counts as empty, while one with title "x"
     * does not.
     */
    val isDefaultEmpty get() = copy(showDetailsLink = true) == EMPTY

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(podcast)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(pubDate)
        parcel.writeString(author)
        parcel.writeString(subtitle)
        parcel.writeString(summary)
        parcel.writeInt(duration)
        parcel.writeString(url)
        parcel.writeString(image)
        parcel.writeLong(pubTimestamp)
        parcel.writeString(seriesUrl)
        parcel.writeString(episodeUrl)
        parcel.writeInt(if (showDetailsLink) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        val EMPTY = PodcastItemUiModel()

        @JvmField
        val CREATOR = object : Parcelable.Creator<PodcastItemUiModel> {
            override fun createFromParcel(parcel: Parcel): PodcastItemUiModel {
                // The arguments are positional, so they must follow both the constructor order and
                // the write order above. readString()!! throws if it reads a null string, but
                // writeToParcel never writes one because every String field is non-null.
                return PodcastItemUiModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PodcastItemUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
