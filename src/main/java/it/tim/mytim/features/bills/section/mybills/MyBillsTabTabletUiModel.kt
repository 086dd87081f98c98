/*
 * Holds the name, cost and state text of a bill row plus whether it is selected, and moves them
 * through a Parcel in one fixed order.
 */
package it.tim.mytim.features.bills.section.mybills

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * selected is the only var, so toggling it on an instance changes that instance's equals and
 * hashCode results.
 */
@Keep
data class MyBillsTabTabletUiModel(
    val billName: String? = null,
    val billCost: String? = null,
    val billState: String? = null,
    var selected: Boolean = false
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(billName)
            writeString(billCost)
            writeString(billState)
            // selected is stored as 1 or 0 and read back with != 0, so any nonzero int reads as
            // true.
            writeInt(if (selected) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyBillsTabTabletUiModel> {
        override fun createFromParcel(parcel: Parcel): MyBillsTabTabletUiModel {
            return MyBillsTabTabletUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MyBillsTabTabletUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
