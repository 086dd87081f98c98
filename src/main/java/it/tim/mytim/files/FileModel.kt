/*
 * A Parcelable holder for an optional File, Uri, file name and extension. writeToParcel and
 * createFromParcel must use the same field order: the File is serialized, the Uri is written as a
 * Parcelable, then the two strings follow. @Keep keeps the class from being removed or renamed by
 * code shrinking.
 */
package it.tim.mytim.files

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.File

@Keep
class FileModel(var file: File? = null, var fileUri: Uri? = null, var fileName: String? = null, var fileExtension: String? = null) : Parcelable {

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<FileModel> {
        override fun createFromParcel(parcel: Parcel): FileModel {
            return FileModel(
                    parcel.readSerializable() as File?,
                    parcel.readParcelable<Uri>(FileModel::class.java.classLoader),
                    parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FileModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(file)
        out.writeParcelable(fileUri, flags)
        out.writeString(fileName)
        out.writeString(fileExtension)
    }

}
