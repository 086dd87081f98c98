/*
 * Holds one user document's number, date, dms value, type and blocked-error flag, flattened into a
 * Parcel. CREATOR reads the five values back in exactly the order writeToParcel writes them: three
 * strings, the enum name, then an int flag.
 */
package it.tim.domain.models.user.documents

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class UserDocumentUiModel(
    val number: String = "",
    val date: String = "",
    val dms: String = "",
    val subType: DocumentType = DocumentType.OTHER,
    var blockedError: Boolean = false,
) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(date)
        parcel.writeString(dms)
        // The enum is stored by its constant name. The read side's DocumentType.valueOf throws
        // IllegalArgumentException if that name no longer matches a constant.
        parcel.writeString(subType.name)
        // Parcel has no boolean write here, so the flag becomes 1 or 0. The reader maps any
        // nonzero int back to true.
        parcel.writeInt(if (blockedError) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserDocumentUiModel> {
        override fun createFromParcel(parcel: Parcel): UserDocumentUiModel {
            // Argument order must mirror the writes. For example, number "A1", date "D", dms "X",
            // OTHER and true read back as those same five values.
            return UserDocumentUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                DocumentType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UserDocumentUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
