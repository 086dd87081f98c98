/*
 * Wraps a single flag and copies it to a Parcel as one int, 1 for true and 0 for false.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class MainShopUiModel(
    val ignore: Boolean = true
) : BaseUiModel {

    companion object CREATOR : Parcelable.Creator<MainShopUiModel> {
        override fun createFromParcel(parcel: Parcel): MainShopUiModel {
            // Any nonzero int reads as true, so only a written 0 gives false. The default is true.
            return MainShopUiModel(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<MainShopUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (this.ignore) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
