/*
 * Holds a user's profile text and parcels it as six strings in field order. userName is the only
 * nullable field. getFullName joins name and surname, and getUserNameAlias returns userName as it
 * is.
 */
package it.tim.domain.models.user

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class ProfileUiModel(
    val name: String = "",
    val surname: String = "",
    val userName: String? = null,
    val contactNumber: String = "",
    val accountType: String = "",
    val lastPasswordEdit: String = ""
) : BaseUiModel {
    /**
     * Every string except the third is read with !!, which matches the nullable userName. A null
     * in any other position throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(surname)
        parcel.writeString(userName)
        parcel.writeString(contactNumber)
        parcel.writeString(accountType)
        parcel.writeString(lastPasswordEdit)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getFullName(): String {
        // Both parts are needed: a non-blank name with a blank surname returns an empty string,
        // not the name alone.
        if (this.name.isBlank() || this.surname.isBlank()) {
            return ""
        }
        return "${this.name} ${this.surname}"
    }

    companion object CREATOR : Parcelable.Creator<ProfileUiModel> {
        override fun createFromParcel(parcel: Parcel): ProfileUiModel {
            return ProfileUiModel(parcel)
        }

        override fun newArray(size: Int): Array<ProfileUiModel?> {
            return arrayOfNulls(size)
        }
    }

    fun getUserNameAlias(): String? = this.userName
}
