/*
 * Parcelable model for the request-bonus screen that holds one user type, defaulting to PREMIUM.
 * writeToParcel writes the enum name and createFromParcel turns it back with valueOf, so a missing
 * or unknown name throws. Equality and hash use userType alone.
 */
package it.tim.mytim.features.assistance.sections.requestBonus

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.common.UserType

class RequestBonusUiModel (val userType: UserType = UserType.PREMIUM) : BaseUiModel {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userType.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestBonusUiModel) return false
        return userType == other.userType
    }

    override fun hashCode(): Int = userType.hashCode()

    override fun toString() = "RequestBonusUiModel(userType=$userType)"

    companion object CREATOR : Parcelable.Creator<RequestBonusUiModel> {
        override fun createFromParcel(parcel: Parcel) = RequestBonusUiModel(UserType.valueOf(parcel.readString()!!))

        override fun newArray(size: Int) = arrayOfNulls<RequestBonusUiModel>(size)
    }

}
