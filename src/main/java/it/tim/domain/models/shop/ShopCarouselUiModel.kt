/*
 * Pairs a category header with a list of carousel cards and parcels them in three parts: the
 * category's fields inline, then the card count, then each card with its type information. Reading
 * follows the same sequence, rebuilding the category directly and each card through a class
 * loader.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

data class ShopCarouselUiModel(
    val category: ShopCategoryUiModel,
    val cardsList: List<ShopCarouselDataUiModel>
) : ShopDataUiModel, Parcelable {

    constructor(parcel: Parcel) : this(
        ShopCategoryUiModel.createFromParcel(parcel),
        mutableListOf<ShopCarouselDataUiModel>().apply {
            repeat(parcel.readInt()) {
                // readParcelable uses this class loader to find the concrete card class named in
                // the parcel. A null entry fails the !! assertion.
                add(parcel.readParcelable(ShopCarouselUiModel::class.java.classLoader)!!)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        category.writeToParcel(parcel, flags)
        parcel.writeInt(cardsList.size)
        cardsList.forEach { card ->
            parcel.writeParcelable(card,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopCarouselUiModel> {
        override fun createFromParcel(parcel: Parcel): ShopCarouselUiModel {
            return ShopCarouselUiModel(parcel)
        }

        override fun newArray(size: Int): Array<ShopCarouselUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
