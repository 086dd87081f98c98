/*
 * UI model for profile contact details, an email and a phone number that may both be null, also
 * Parcelable so it can be passed through Android Parcels.
 */
package it.tim.mytim.features.profile.sections.contacts

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class ProfileContactsUiModel(var email: String? = null, var phoneNumber: String? = null) : BaseUiModel,
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(phoneNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileContactsUiModel> {
            override fun createFromParcel(parcel: Parcel): ProfileContactsUiModel {
                // Both strings are read as nullable, in the order written: email, then phone
                // number; reordering either side would swap the two fields.
                return ProfileContactsUiModel(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ProfileContactsUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
