/*
 * Carries one optional email string through a Parcel; that nullable string is the whole payload,
 * written by writeToParcel and read back by CREATOR.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class SignUpEmailNativeUiModel(
    val email: String? = null
) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
    }

    /**
     * Because the companion is named CREATOR, it is exposed as the static CREATOR field that
     * Android uses to rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<SignUpEmailNativeUiModel> {
        override fun createFromParcel(parcel: Parcel): SignUpEmailNativeUiModel {
            return SignUpEmailNativeUiModel(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SignUpEmailNativeUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
