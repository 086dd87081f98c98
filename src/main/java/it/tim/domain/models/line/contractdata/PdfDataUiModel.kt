/*
 * Pairs a file name with a url and parcels both as two strings in a fixed order, filename first
 * and then url.
 */
package it.tim.domain.models.line.contractdata

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class PdfDataUiModel(
        val filename: String,
        val url: String
) : BaseUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filename)
        parcel.writeString(url)
    }

    override fun describeContents(): Int  = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PdfDataUiModel> {
            // The reads must follow the write order; since both fields are strings, swapping them
            // would silently exchange filename and url instead of failing.
            override fun createFromParcel(parcel: Parcel): PdfDataUiModel {
                return PdfDataUiModel(
                        parcel.readString()!!,
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PdfDataUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
