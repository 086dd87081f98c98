/*
 * Parcelable UI model for the edit-email screen that carries no data. Writing puts a single
 * placeholder int into the parcel, and reading consumes that int, so every parcel round trip
 * yields a fresh empty instance.
 */
package it.tim.mytim.features.profile.sections.contacts.sections.edit_email

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
class EditEmailUiModel() : BaseUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditEmailUiModel> {
        override fun createFromParcel(parcel: Parcel): EditEmailUiModel {
            // This int must be read back so that the parcel position stays aligned for any values
            // written after this object.
            parcel.readInt()
            return EditEmailUiModel()
        }

        override fun newArray(size: Int): Array<EditEmailUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
