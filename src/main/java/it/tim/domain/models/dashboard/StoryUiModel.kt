/*
 * Groups a titled, positioned list of Story items and flattens it into an Android Parcel.
 * writeToParcel and Creator.createFromParcel must walk the same order: story count, each story's
 * own payload, title, then position. Because stories is a var, the list written is whatever it
 * holds at that moment.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class StoryUiModel(
    var stories: List<Story> = emptyList<Story>(),
    val title: String = "",
    val position: Int = 0
) : BaseUiModel {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Count first, then each story written inline without a null marker
        parcel.writeInt(stories.size)
        for (story in stories) {
            story.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
        parcel.writeInt(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StoryUiModel> {
        override fun createFromParcel(parcel: Parcel): StoryUiModel {
            // For two stories the parcel holds 2, then two Story payloads, then title and
            // position. The count drives how many Story.CREATOR reads follow, so a Story that
            // writes and reads a different number of fields shifts every later read.
            val size = parcel.readInt()
            val stories = ArrayList<Story>(size)
            repeat(size) {
                stories.add(Story.CREATOR.createFromParcel(parcel))
            }
            val title = parcel.readString()!!
            val position = parcel.readInt()
            return StoryUiModel(stories, title, position)
        }

        override fun newArray(size: Int): Array<StoryUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryUiModel> = Creator()
    }
}
