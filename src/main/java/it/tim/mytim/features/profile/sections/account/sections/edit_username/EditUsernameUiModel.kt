/*
 * Carries one nullable username as a Parcelable, storing it in the parcel as a single string that
 * the Parcel constructor reads back.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_username

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class EditUsernameUiModel(var username: String? = null) : BaseUiModel, Parcelable {
    /**
     * Must read exactly what writeToParcel writes, in the same order, or the restored username
     * will be wrong.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditUsernameUiModel> {
        override fun createFromParcel(parcel: Parcel): EditUsernameUiModel {
            return EditUsernameUiModel(parcel)
        }

        override fun newArray(size: Int): Array<EditUsernameUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
