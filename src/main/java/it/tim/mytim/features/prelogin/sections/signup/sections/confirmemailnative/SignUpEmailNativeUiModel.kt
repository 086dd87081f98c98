/*
 * Holds the email for the native email-confirmation step and moves it through an Android Parcel.
 * The single nullable string is written by writeToParcel and read back by the CREATOR.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.confirmemailnative

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class SignUpEmailNativeUiModel(
    val email: String? = null
) : BaseUiModel {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SignUpEmailNativeUiModel> {
            // Reads back only the one string that writeToParcel writes, so both sides stay in
            // step.
            override fun createFromParcel(parcel: Parcel) =
                SignUpEmailNativeUiModel(parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<SignUpEmailNativeUiModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
    }
}
