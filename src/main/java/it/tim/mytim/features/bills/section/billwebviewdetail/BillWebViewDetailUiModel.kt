/*
 * Parcelable UI model carrying a bill's URL, period fields, number, payable and reportable flags
 * and optional bill details. Writing and reading must follow the same order: five strings, two
 * booleans stored as ints, then a presence marker and, if present, the bill details.
 */
package it.tim.mytim.features.bills.section.billwebviewdetail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.line.bills.MyBillsTabUiModel

@Keep
data class BillWebViewDetailUiModel(
        val url: String? = null,
        val billYear: String? = null,
        val billTwoMonthsPeriod: String? = null,
        val billMonth: String? = null,
        val billNumber: String? = null,
        val isBillPayable: Boolean = false,
        val isBillReportable: Boolean = false,
        val billDetails: MyBillsTabUiModel.BillDetails? = null
): BaseUiModel {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(billYear)
        dest.writeString(billTwoMonthsPeriod)
        dest.writeString(billMonth)
        dest.writeString(billNumber)
        // Booleans are written as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(if (isBillPayable) 1 else 0)
        dest.writeInt(if (isBillReportable) 1 else 0)
        // A leading 0 or 1 tells the reader whether bill details follow, so a null billDetails
        // writes only the 0.
        if (billDetails == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            billDetails.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BillWebViewDetailUiModel> =
            object : Parcelable.Creator<BillWebViewDetailUiModel> {
                // Reads fields in exactly the order writeToParcel wrote them; a change on one side
                // must be mirrored on the other, or later fields are read from the wrong
                // positions.
                override fun createFromParcel(source: Parcel): BillWebViewDetailUiModel {
                    val url = source.readString()
                    val billYear = source.readString()
                    val billTwoMonthsPeriod = source.readString()
                    val billMonth = source.readString()
                    val billNumber = source.readString()
                    val isBillPayable = source.readInt() != 0
                    val isBillReportable = source.readInt() != 0
                    // A 0 marker means no details were written, so nothing more is read; otherwise
                    // the details' own creator reads the rest in its format.
                    val billDetails = if (source.readInt() == 0) null
                    else MyBillsTabUiModel.BillDetails.CREATOR.createFromParcel(source)
                    return BillWebViewDetailUiModel(
                        url, billYear, billTwoMonthsPeriod, billMonth, billNumber,
                        isBillPayable, isBillReportable, billDetails
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<BillWebViewDetailUiModel?>(size)
            }
    }

}
