/*
 * Holds one user document for the UI and copies it to and from a Parcel by hand: writeToParcel
 * writes number, date, dms, the subtype's enum name and blockedError as an int, and CREATOR reads
 * them back in that same order, so any field change must update both sides together.
 */
package it.tim.mytim.features.profile.sections.documents

import android.os.Parcel
import android.os.Parcelable
import it.tim.mytim.core.BaseUiModel

data class UserDocumentUiModel @JvmOverloads constructor(
    val number: String = "",
    val date: String = "",
    val dms: String = "",
    val subType: DocumentSubType = DocumentSubType.OTHER,

    var blockedError: Boolean = false
) : BaseUiModel {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserDocumentUiModel> =
            object : Parcelable.Creator<UserDocumentUiModel> {
                // DocumentSubType.valueOf throws IllegalArgumentException if the stored name
                // matches no constant.
                override fun createFromParcel(parcel: Parcel): UserDocumentUiModel {
                    return UserDocumentUiModel(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        DocumentSubType.valueOf(parcel.readString()),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<UserDocumentUiModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(number)
        out.writeString(date)
        out.writeString(dms)
        out.writeString(subType.name)
        // Stored as 1 or 0; the reader treats any non-zero int as true.
        out.writeInt(if (blockedError) 1 else 0)
    }
}
