/*
 * Pairs a file name with a URL for a PDF and passes both through an Android Parcel. writeToParcel
 * writes filename and then url, and the creator reads the two strings back in that order, so
 * changing the order on one side only would swap the two fields.
 */
package it.tim.mytim.features.myline.sections.move.model

import android.os.Parcel
import android.os.Parcelable
import it.tim.mytim.core.BaseUiModel

data class PdfDataUiModel(val filename: String,
                          val url: String) : BaseUiModel {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(filename)
        out.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = PdfDataUiModelCreator()
    }

    class PdfDataUiModelCreator : Parcelable.Creator<PdfDataUiModel> {
        override fun createFromParcel(parcel: Parcel): PdfDataUiModel {
            return PdfDataUiModel(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PdfDataUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
