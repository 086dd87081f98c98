/*
 * Holds the shop screen's optional focus targets, which are two subcategories and a tab, and
 * writes them to and reads them from a Parcel.
 */
package it.tim.mytim.features.newshop

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class ShopUiModel(
    var focusSubCategory: String? = null,
    var focusSubCategory2: String? = null,
    var focusTab: String? = null
) : BaseUiModel, Parcelable {

    companion object CREATOR : Parcelable.Creator<ShopUiModel> {
        /**
         * Reads the three strings in the order writeToParcel writes them, so changing either order
         * would swap the fields.
         */
        override fun createFromParcel(parcel: Parcel): ShopUiModel = ShopUiModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<ShopUiModel?> = arrayOfNulls(size)
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(focusSubCategory)
        dest.writeString(focusSubCategory2)
        dest.writeString(focusTab)
    }




}
