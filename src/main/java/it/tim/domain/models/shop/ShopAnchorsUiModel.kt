/*
 * Wraps a list of ShopCategoryUiModel anchors and parcels it as a count followed by each
 * category's fields written inline. createFromParcel reads the count and then rebuilds that many
 * categories in order, so both sides depend on ShopCategoryUiModel's field layout.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class ShopAnchorsUiModel(
    val anchorsList: List<ShopCategoryUiModel> = emptyList(),
) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(anchorsList.size)
        // Entries are written directly, without a class name, so the reader can only rebuild them
        // as ShopCategoryUiModel.
        anchorsList.forEach { anchor -> anchor.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopAnchorsUiModel> {
        override fun createFromParcel(parcel: Parcel): ShopAnchorsUiModel {
            val size = parcel.readInt()
            val tempList = mutableListOf<ShopCategoryUiModel>()
            repeat(size) {
                tempList.add(ShopCategoryUiModel.createFromParcel(parcel))
            }
            return ShopAnchorsUiModel(tempList)
        }

        override fun newArray(size: Int): Array<ShopAnchorsUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
