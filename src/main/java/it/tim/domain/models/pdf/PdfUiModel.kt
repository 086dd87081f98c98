package it.tim.domain.models.pdf

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

/**
 * @property contentLength content length of the pdf
 * @property body body pdf
 */
class PdfUiModel(var contentLength: Long? = 0,
                 var body: ByteArray? = null) : BaseUiModel, Parcelable {


    /**
     * Write model to the parcel
     * @param dest Parcel
     * @param flags Int
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An int flag comes before the length so that null survives the round trip: 0 means null,
        // and 1 means a long follows. createFromParcel reads this flag first.
        if (contentLength == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(contentLength!!)
        }
        // A null body is written as an absent array, and createByteArray restores it as null.
        dest.writeByteArray(body)
    }

    override fun describeContents(): Int {
        return 0

    }

    companion object CREATOR : Parcelable.Creator<PdfUiModel> {
        override fun createFromParcel(parcel: Parcel): PdfUiModel {
            return PdfUiModel(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.createByteArray())
        }

        override fun newArray(size: Int): Array<PdfUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
