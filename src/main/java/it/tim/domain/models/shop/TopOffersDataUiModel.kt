/*
 * Bundles the top-offers section and writes it to a Parcel as three count-prefixed lists: buttons,
 * offers, then actions. Buttons go inline through their own writeToParcel because their element
 * type is fixed. Offers and actions go through writeParcelable, so each entry carries its concrete
 * class name, and readParcelable rebuilds it with this class's loader.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

data class TopOffersDataUiModel(
    val buttons: List<TopOffersButtonUiModel>,
    val offers: List<ShopDataUiModel>,
    val actions: List<TopOffersActionUiModel>
) : Parcelable, TopOffersUiModel {
    // Entries read back as null are kept in the lists as they are
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        buttons = mutableListOf<TopOffersButtonUiModel>().apply {
            val buttonCount = parcel.readInt()
            for (i in 0 until buttonCount) {
                add(TopOffersButtonUiModel.CREATOR.createFromParcel(parcel))
            }
        },
        offers = mutableListOf<ShopDataUiModel?>().apply {
            val shopOffersCount = parcel.readInt()
            for (i in 0 until shopOffersCount) {
                add(parcel.readParcelable<ShopDataUiModel>(TopOffersDataUiModel::class.java.classLoader))
            }
        } as List<ShopDataUiModel>,
        actions = mutableListOf<TopOffersActionUiModel?>().apply {
            val actionCount = parcel.readInt()
            for (i in 0 until actionCount) {
                // The stored class name decides which implementation comes back, so an entry may
                // return as a TopOffersActionDataUiModel or a TopOffersActionTitleUiModel.
                add(parcel.readParcelable<TopOffersActionUiModel>(TopOffersDataUiModel::class.java.classLoader))
            }
        } as List<TopOffersActionUiModel>
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Each count tells the reader how many entries to take before the next list starts.
            // For example, with no buttons only 0 is written, and offers follow at once.
            writeInt(buttons.size)
            buttons.forEach {
                it.writeToParcel(dest, flags)
            }
            writeInt(offers.size)
            offers.forEach {
                writeParcelable(it, flags)
            }
            writeInt(actions.size)
            actions.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TopOffersDataUiModel> {
        override fun createFromParcel(parcel: Parcel): TopOffersDataUiModel {
            return TopOffersDataUiModel(parcel)
        }

        override fun newArray(size: Int): Array<TopOffersDataUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
