/*
 * Parcels the data for a tablet bill-detail PDF screen: five optional strings, a logo int, an
 * eligibility boolean and an optional nested BillPDFViewerUiModel. writeToParcel and CREATOR must
 * agree field by field, because a Parcel stores values by position only. The nested model is
 * framed by a 0/1 presence flag and then uses BillPDFViewerUiModel's own format, so changing that
 * format also changes this class's parcel layout.
 */
package it.tim.mytim.features.bills.section.billsdetail

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.bills.section.billpdfviewer.BillPDFViewerUiModel

@Keep data class BillsDetailTabletPdfUiModel (
    val billingId:String? = null,
    val paymentNumber: String? = null,
    val piType: String? = null,
    val expDateCdC:String? = null,
    val numLinea:String? = null,
    var paymentLogo:Int = 0,
    val isEligible:Boolean = false,
    val detailUiModel: BillPDFViewerUiModel? = null) : BaseUiModel {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.billingId)
        parcel.writeString(this.paymentNumber)
        parcel.writeString(this.piType)
        parcel.writeString(this.expDateCdC)
        parcel.writeString(this.numLinea)
        parcel.writeInt(this.paymentLogo)
        // The boolean is stored as an int, 1 for true and 0 for false, and any nonzero value reads
        // back as true.
        parcel.writeInt(if (this.isEligible) 1 else 0)

        // The flag comes before the nested model so the reader knows whether any nested fields
        // follow.
        if (this.detailUiModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.detailUiModel.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BillsDetailTabletPdfUiModel> = object : Parcelable.Creator<BillsDetailTabletPdfUiModel> {
            override fun createFromParcel(parcel: Parcel): BillsDetailTabletPdfUiModel {
                var billingItem = parcel.readString()
                var paymentNumber = parcel.readString()
                var piType = parcel.readString()
                var expDate = parcel.readString()
                var numLinea = parcel.readString()
                var logo = parcel.readInt()
                // Must be read after the logo int and before the presence flag to match the write
                // order.
                var isEligible = parcel.readInt() != 0
                var paymentAtm = if (parcel.readInt() == 0) {
                    null
                } else {
                    BillPDFViewerUiModel.CREATOR.createFromParcel(
                        parcel
                    )
                }

                // Arguments are passed by position, so their order must match the constructor's
                // parameter order.
                return BillsDetailTabletPdfUiModel(billingItem, paymentNumber,piType,expDate,numLinea,logo,isEligible,paymentAtm)
            }

            override fun newArray(size: Int): Array<BillsDetailTabletPdfUiModel?> {
                return arrayOfNulls<BillsDetailTabletPdfUiModel?>(size)
            }

        }
    }
}
