/*
 * Carries a file's path and MIME type between Android components by writing both strings to a
 * Parcel in field order and rebuilding the object through CREATOR.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class FileUiModel(
    val path: String,
    val mimeType: String
) : BaseUiModel, Parcelable {

    /**
     * Reads in the same order writeToParcel writes, and the non-null assertions hold because both
     * fields are non-null Strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(mimeType)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FileUiModel> {
            override fun createFromParcel(parcel: Parcel) = FileUiModel(parcel)
            override fun newArray(size: Int) = arrayOfNulls<FileUiModel>(size)
        }
    }
}
