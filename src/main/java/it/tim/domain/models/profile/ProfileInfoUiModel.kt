/*
 * Holds an email, a number and a Boolean state for each, and copies them to and from a Parcel in
 * the fixed order email, email state, number, number state; both directions must keep that order.
 */
package it.tim.domain.models.profile

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class ProfileInfoUiModel(val email: String = "", val statePrimaryEmail: Boolean = false, val number: String = "", val stateNumber: Boolean = false) :
    BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileInfoUiModel> = object : Parcelable.Creator<ProfileInfoUiModel> {
            // The !! asserts non-null strings; writeToParcel only writes the non-nullable email
            // and number, so a parcel it produced holds strings in those slots.
            override fun createFromParcel(source: Parcel) = ProfileInfoUiModel(
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readString()!!,
                    source.readInt() != 0)

            override fun newArray(size: Int): Array<ProfileInfoUiModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeInt((if(statePrimaryEmail) 1 else 0))
        dest.writeString(number)
        dest.writeInt((if(stateNumber) 1 else 0))
    }


}
