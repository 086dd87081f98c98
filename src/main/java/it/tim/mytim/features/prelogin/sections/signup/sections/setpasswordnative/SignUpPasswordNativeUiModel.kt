/*
 * Carries the optional e-mail for the native password step and writes it to a Parcel as a single
 * string. Parcel string writes and reads accept null, so a null email comes back as null after the
 * round trip.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.setpasswordnative

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class SignUpPasswordNativeUiModel(var email: String? = null) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
    }

    class SignUpPasswordNativeUiModelCreator : Parcelable.Creator<SignUpPasswordNativeUiModel> {
        override fun createFromParcel(parcel: Parcel): SignUpPasswordNativeUiModel {
            return SignUpPasswordNativeUiModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<out SignUpPasswordNativeUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUpPasswordNativeUiModel> = SignUpPasswordNativeUiModelCreator()
    }
}
