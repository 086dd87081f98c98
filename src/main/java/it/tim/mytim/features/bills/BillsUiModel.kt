/*
 * A Parcelable UI model whose single flag is written to the parcel as an int: 1 for true and 0 for
 * false.
 */
package it.tim.mytim.features.bills

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class BillsUiModel(
    val ignore: Boolean = false
) : BaseUiModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (ignore) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BillsUiModel> {

        override fun createFromParcel(parcel: Parcel): BillsUiModel {
            // Any non-zero int reads back as true, which matches the single value that
            // writeToParcel writes.
            return BillsUiModel(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BillsUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
