/*
 * Holds a dashboard's main story, a list of story modules and a list of shop offer cards, and
 * flattens them into a Parcel. writeToParcel writes the story first, then each list as a size int
 * followed by its items. The Parcel constructor reads them back in that same order, so the two
 * must be changed together.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.shop.ShopCardUiModel

data class DashboardUiModel(
    val story: StoryUiModel = StoryUiModel(),
    val storiesModule: List<StoryUiModel> = emptyList(),
    val offer: List<ShopCardUiModel> = emptyList()
): Parcelable, BaseUiModel {

    constructor(parcel: Parcel) : this(
        story = StoryUiModel.CREATOR.createFromParcel(parcel),
        storiesModule = mutableListOf<StoryUiModel>().apply {
            // A size of 0 or less gives an empty list. A size of 2 reads two StoryUiModel entries
            // straight from the stream, with no marker before each item.
            val storiesModuleSize = parcel.readInt()
            if (storiesModuleSize > 0) {
                for (i in 0 until storiesModuleSize) {
                    add(StoryUiModel.CREATOR.createFromParcel(parcel))
                }
            }
        },
        offer = mutableListOf<ShopCardUiModel?>().apply {
            val offerSize = parcel.readInt()
            if (offerSize > 0) {
                for (i in 0 until offerSize) {
                    // readParcelable reads the class name that writeParcelable stored, then loads
                    // that class through this class's loader before building the item.
                    add(parcel.readParcelable<ShopCardUiModel>(DashboardUiModel::class.java.classLoader))
                }
            }
        } as List<ShopCardUiModel>,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The story is written inline by its own writeToParcel rather than by writeParcelable, so
        // the constructor reads it back with StoryUiModel.CREATOR.
        story.writeToParcel(
            parcel = this,
            flags = flags
        )
        writeInt(storiesModule.size)
        for (models in storiesModule) {
            models.writeToParcel(
                parcel = this,
                flags = flags
            )
        }
        writeInt(offer.size)
        for (models in offer) {
            writeParcelable(models, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DashboardUiModel> {
        override fun createFromParcel(parcel: Parcel): DashboardUiModel {
            return DashboardUiModel(parcel)
        }

        override fun newArray(size: Int): Array<DashboardUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
