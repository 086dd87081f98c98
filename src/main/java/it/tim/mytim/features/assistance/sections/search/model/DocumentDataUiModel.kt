/*
 * Holds a document's file path and MIME type as non-null UI data that can be written to an Android
 * Parcel; writeToParcel writes the two strings in the same order that the private Parcel
 * constructor reads them back.
 */
package it.tim.mytim.features.assistance.sections.search.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class DocumentDataUiModel(
    val filePath: String,
    val mimeType: String
) : BaseUiModel {

    /**
     * Throws if either string read back is null, because both properties are non-null.
     */
    private constructor(parcel: Parcel) : this(
        filePath = parcel.readString()!!,
        mimeType = parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeString(mimeType)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DocumentDataUiModel> =
            object : Parcelable.Creator<DocumentDataUiModel> {
                override fun createFromParcel(source: Parcel): DocumentDataUiModel {
                    return DocumentDataUiModel(source)
                }

                override fun newArray(size: Int): Array<DocumentDataUiModel?> {
                    return arrayOfNulls(size)
                }
            }

    }
}
