/*
 * A carousel item type that carries one boolean, ignore. It defaults to true and is parcelled as a
 * single int.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

data class ShopLoaderModel(
    val ignore : Boolean = true
) : ShopCarouselDataUiModel, Parcelable {
    /**
     * Any nonzero int reads back as true, while writeToParcel only ever writes 1 or 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (ignore) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopLoaderModel> {
        override fun createFromParcel(parcel: Parcel): ShopLoaderModel {
            return ShopLoaderModel(parcel)
        }

        override fun newArray(size: Int): Array<ShopLoaderModel?> {
            return arrayOfNulls(size)
        }
    }

}
