/*
 * Wraps one optional BillsDetails so it can travel through a Parcel. It writes an int presence
 * flag, 0 when the details are absent and 1 when present, followed by the details in their own
 * parcel format, and CREATOR reads the flag first to choose between null and decoding.
 */
package it.tim.mytim.features.bills.section.billsdetail

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.bills.section.mybills.MyBillsTabUiModel

@Keep
data class BillDetailTabletUiModel(
    val billDetails: MyBillsTabUiModel.BillsDetails? = null
) : BaseUiModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag keeps the parcel position right: with no details, nothing else is written or
        // read.
        if (billDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            billDetails.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillDetailTabletUiModel> =
            object : Parcelable.Creator<BillDetailTabletUiModel> {
                override fun createFromParcel(parcel: Parcel) =
                    BillDetailTabletUiModel(
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            MyBillsTabUiModel.BillsDetails.CREATOR.createFromParcel(parcel)
                        }
                    )

                override fun newArray(size: Int) = arrayOfNulls<BillDetailTabletUiModel>(size)
            }
    }

}
