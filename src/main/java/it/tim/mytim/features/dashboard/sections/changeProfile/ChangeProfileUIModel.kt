/*
 * Holds the profile id for the change-profile web screen and makes it Parcelable by writing and
 * reading that one string, so the model can travel inside a Bundle.
 */
package it.tim.mytim.features.dashboard.sections.changeProfile

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class ChangeProfileUIModel(val profileId: String = "") : BaseUiModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(profileId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChangeProfileUIModel> {

            override fun createFromParcel(parcel: Parcel): ChangeProfileUIModel {
                // The !! holds because writeToParcel always writes the non-nullable profileId, so
                // a string is always there to read back.
                return ChangeProfileUIModel(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ChangeProfileUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
