/*
 * Carries the bill payment screen's bill list, line number, domiciliation flag and status, and
 * writes them into an Android Parcel by hand. A Parcel is read by position, so writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order and use the same presence-flag
 * layout. CREATOR in the companion is the static field Android reads to rebuild the object.
 */
package it.tim.mytim.features.bills.section.billpayment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.line.bills.MyBillsTabUiModel

@Keep
data class BillPaymentUiModel(
    val billDetails: List<MyBillsTabUiModel.BillDetails>? = null,
    val numLinea:String? = null,
    var isDomiciliationActivated:Boolean=false,
    var dataStatus : Int? = null
) :BaseUiModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        val details = billDetails
        if (details == null) {
            parcel.writeInt(0)
        } else {
            // A present list is written as flag 1, then the count, then each BillDetails in turn.
            // createFromParcel reads the count first so it knows how many entries to rebuild
            // through BillDetails.CREATOR.
            parcel.writeInt(1)
            parcel.writeInt(details.size)
            for (detail in details) {
                detail.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(numLinea)
        parcel.writeInt(if (isDomiciliationActivated) 1 else 0)
        val status = dataStatus
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
    }

    class Creator : Parcelable.Creator<BillPaymentUiModel> {
        override fun createFromParcel(parcel: Parcel): BillPaymentUiModel {
            val billDetails: MutableList<MyBillsTabUiModel.BillDetails>?
            if (parcel.readInt() == 0) {
                billDetails = null
            } else {
                val size = parcel.readInt()
                billDetails = ArrayList(size)
                repeat(size) {
                    billDetails.add(MyBillsTabUiModel.BillDetails.CREATOR.createFromParcel(parcel))
                }
            }
            val numberLine = parcel.readString()
            val isDomApp = parcel.readInt() != 0
            // This mirrors how the status is written. A status of 3 goes out as 1 and then 3, so
            // the flag is read and then the value. A null status goes out as a single 0.
            val status = if (parcel.readInt() != 0) parcel.readInt() else null
            return BillPaymentUiModel(billDetails, numberLine,isDomApp,status)
        }

        override fun newArray(size: Int): Array<BillPaymentUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPaymentUiModel> = Creator()
    }
}
