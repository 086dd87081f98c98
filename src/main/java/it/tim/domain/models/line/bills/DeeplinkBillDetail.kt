/*
 * Packs a deep link's index, action, bill details and bill type into a Parcel and rebuilds it in
 * the same order. The two enums travel as their names, and the bill is written inline between
 * them.
 */
package it.tim.domain.models.line.bills

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DeeplinkBillDetail(
    val index: Int,
    val action: DeeplinkAction,
    val bill: MyBillsTabUiModel.BillDetails,
    val billType: BillType
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        // Enums are stored by name; valueOf on read throws IllegalArgumentException if the name
        // matches no constant.
        dest.writeString(action.name)
        bill.writeToParcel(dest, flags)
        dest.writeString(billType.name)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<DeeplinkBillDetail> {
        override fun createFromParcel(parcel: Parcel) = DeeplinkBillDetail(
            parcel.readInt(),
            DeeplinkAction.valueOf(parcel.readString()!!),
            MyBillsTabUiModel.BillDetails.CREATOR.createFromParcel(parcel),
            BillType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<DeeplinkBillDetail?> {
            return arrayOfNulls(size)
        }
    }
}
