/*
 * Carries the locked state of the code identifier flow as a Parcelable model. writeToParcel stores
 * one string, and CREATOR reads that one string back.
 */
package it.tim.domain.models.user.codeidentifier

import android.os.Parcel
import android.os.Parcelable

data class CodeIdentifierLockedUiModel(val ignore: String = ""): CodeIdentifierBaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ignore)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CodeIdentifierLockedUiModel> {
        override fun createFromParcel(parcel: Parcel): CodeIdentifierLockedUiModel {
            // This throws on a null string. A parcel produced by writeToParcel never has one,
            // because the ignore field is non-nullable.
            return CodeIdentifierLockedUiModel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CodeIdentifierLockedUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
