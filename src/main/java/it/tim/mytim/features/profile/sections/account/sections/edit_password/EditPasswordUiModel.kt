/*
 * Holds one nullable password so it can cross Android component boundaries as a Parcelable,
 * written to and read back from a single string slot of the parcel.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_password

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class EditPasswordUiModel(var password: String? = null) : BaseUiModel, Parcelable {
    /**
     * Reads the one string that writeToParcel wrote, so a null password comes back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditPasswordUiModel> {
        override fun createFromParcel(parcel: Parcel): EditPasswordUiModel {
            return EditPasswordUiModel(parcel)
        }

        override fun newArray(size: Int): Array<EditPasswordUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
