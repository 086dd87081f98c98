/*
 * Holds a title and a bill's details for the bill-report screen, made Parcelable by writing the
 * title first and then letting the bill details write themselves into the same parcel.
 */
package it.tim.mytim.features.bills.section.billreport

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.line.bills.MyBillsTabUiModel

data class BillReportUiModel(
    val title: String = "",
    val bill: MyBillsTabUiModel.BillDetails = MyBillsTabUiModel.BillDetails()
) : BaseUiModel {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        bill.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillReportUiModel> = object : Parcelable.Creator<BillReportUiModel> {
            override fun createFromParcel(parcel: Parcel) =
                BillReportUiModel(parcel.readString()!!, MyBillsTabUiModel.BillDetails.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int) = arrayOfNulls<BillReportUiModel?>(size)
        }
    }
}
