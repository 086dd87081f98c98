/*
 * Carries two optional labels, optional raw PDF bytes and an optional bill between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order and CREATOR reads
 * them back in exactly that order, so any added or reordered field must change both sides
 * together. The bill is written after an int flag and encoded by BillsDetails itself.
 */
package it.tim.mytim.features.bills.section.billpdfviewer

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.bills.section.mybills.MyBillsTabUiModel

@Keep data class BillPDFViewerUiModel (var payLabel:String? = null,var reportLabel:String? = null, var pdfBytes:ByteArray? = null, var bill: MyBillsTabUiModel.BillsDetails? = null) :
    BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.payLabel)
        parcel.writeString(this.reportLabel)
        // writeByteArray also records the array length (or a null marker), which createByteArray
        // uses to rebuild the array or return null.
        parcel.writeByteArray(this.pdfBytes)

        // Writes 0 for a missing bill and 1 followed by the bill's own fields otherwise; the
        // reader checks this flag before reading any bill data.
        if (this.bill == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.bill!!.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BillPDFViewerUiModel> = object : Parcelable.Creator<BillPDFViewerUiModel> {
            override fun createFromParcel(parcel: Parcel): BillPDFViewerUiModel {
                var paying = parcel.readString()
                var reportdown = parcel.readString()
                var pdfBytes = parcel.createByteArray()

                // Reads the presence flag; only a nonzero value means the bill's fields follow in
                // the parcel.
                var paymentAtm = if (parcel.readInt() == 0) {
                    null
                } else {
                    MyBillsTabUiModel.BillsDetails.CREATOR.createFromParcel(
                        parcel
                    )
                }


                return BillPDFViewerUiModel(paying, reportdown, pdfBytes, paymentAtm)
            }

            override fun newArray(size: Int): Array<BillPDFViewerUiModel?> {
                return arrayOfNulls<BillPDFViewerUiModel?>(size)
            }

        }
    }

}
