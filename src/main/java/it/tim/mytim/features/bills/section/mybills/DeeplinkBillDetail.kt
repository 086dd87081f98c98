/*
 * Sends a bill's details with its index, action and type through a Parcel and rebuilds them;
 * writeToParcel and createFromParcel must keep one field order, because a Parcel is read back in
 * sequence.
 */
package it.tim.mytim.features.bills.section.mybills

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DeeplinkBillDetail(
    val index: Int,
    val action: BillDetailAction,
    val bill: MyBillsTabUiModel.BillsDetails,
    val billType: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(index)
            // The enum travels as its name, and createFromParcel turns it back with valueOf, which
            // throws if no constant has that name.
            writeString(action.name)
            bill.writeToParcel(dest, flags)
            writeInt(billType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeeplinkBillDetail> {
        override fun createFromParcel(parcel: Parcel): DeeplinkBillDetail {
            val index = parcel.readInt()
            val action = BillDetailAction.valueOf(parcel.readString()!!)
            // billType is read right after the bill, so this call must consume exactly what
            // bill.writeToParcel wrote.
            val bill = MyBillsTabUiModel.BillsDetails.CREATOR.createFromParcel(parcel)
            val billType = parcel.readInt()
            return DeeplinkBillDetail(index, action, bill, billType)
        }

        override fun newArray(size: Int): Array<DeeplinkBillDetail?> {
            return arrayOfNulls(size)
        }
    }
}
