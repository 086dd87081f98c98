/*
 * Passes the email entered during native password sign-up through an Android Parcel as a single
 * string, which may be null.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class SignUpPasswordNativeUiModel(
    var email: String? = null
) : BaseUiModel {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.run {
            // This is the only field written, so createFromParcel reads one string back from that
            // slot.
            writeString(email)
        }
    }

    companion object {
        @JvmField
        @Suppress("Unused")
        val CREATOR = object : Parcelable.Creator<SignUpPasswordNativeUiModel> {
            override fun createFromParcel(parcel: Parcel) = SignUpPasswordNativeUiModel(
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<SignUpPasswordNativeUiModel>(size)

        }
    }
}
