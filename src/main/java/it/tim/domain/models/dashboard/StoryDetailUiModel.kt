/*
 * Pairs a Story with its carousel position and parcels them flat: the story's fields first, then
 * the position int.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class StoryDetailUiModel(val story: Story, val carouselPosition: Int) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The story is written inline rather than through writeParcelable, so no class name is
            // stored. Reading must therefore call Story.CREATOR directly at the same point.
            story.writeToParcel(parcel, flags)
            writeInt(carouselPosition)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryDetailUiModel> {
            override fun createFromParcel(parcel: Parcel): StoryDetailUiModel {
                with(parcel) {
                    // The story must be read in full first, because the position int follows its
                    // last field.
                    val story = Story.CREATOR.createFromParcel(parcel)
                    return StoryDetailUiModel(story, readInt())
                }
            }

            override fun newArray(i: Int): Array<StoryDetailUiModel?> = arrayOfNulls(i)
        }
    }
}
