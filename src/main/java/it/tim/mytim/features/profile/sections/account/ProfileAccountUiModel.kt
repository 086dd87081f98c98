/*
 * Carries the account email and contact number as a parcelable model, so it can travel in a Bundle
 * under the "DATA" key. Both fields are nullable and written to the parcel as strings.
 */
package it.tim.mytim.features.profile.sections.account

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class ProfileAccountUiModel(
    var email: String? = null,
    var contactNumber: String? = null
) : BaseUiModel, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel: email first, then contact
        // number.
        parcel.writeString(email)
        parcel.writeString(contactNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileAccountUiModel> {
        override fun createFromParcel(parcel: Parcel): ProfileAccountUiModel {
            return ProfileAccountUiModel(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ProfileAccountUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
