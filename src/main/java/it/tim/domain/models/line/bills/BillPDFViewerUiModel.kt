/*
 * Holds two label strings, a bill details object and a file path string, and writes them to an
 * Android Parcel in a fixed order that the CREATOR reads back in the same order. The bill is not
 * written as a separate Parcelable slot but inline in the middle of the stream.
 */
package it.tim.domain.models.line.bills

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class BillPDFViewerUiModel(
    val payLabel: String = "",
    val reportLabel: String = "",
    val bill: MyBillsTabUiModel.BillDetails = MyBillsTabUiModel.BillDetails(),
    val cacheFilePath: String = ""
) : BaseUiModel {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(payLabel)
        dest.writeString(reportLabel)
        // The bill is written inline through its own writeToParcel instead of writeParcelable, so
        // no class name is recorded and the reader must call BillDetails.CREATOR at exactly this
        // position.
        bill.writeToParcel(dest, flags)
        dest.writeString(cacheFilePath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPDFViewerUiModel> =
            object : Parcelable.Creator<BillPDFViewerUiModel> {
                // Reads mirror the write order; each !! throws if a string slot held null.
                override fun createFromParcel(source: Parcel) =
                    BillPDFViewerUiModel(
                        source.readString()!!,
                        source.readString()!!,
                        MyBillsTabUiModel.BillDetails.CREATOR.createFromParcel(source),
                        source.readString()!!
                    )

                override fun newArray(size: Int) =
                    arrayOfNulls<BillPDFViewerUiModel>(size)
            }
    }
}
