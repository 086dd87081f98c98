/*
 * Carries a single email string across an Android Parcel: writeToParcel writes it, and CREATOR
 * reads it back in the same one-field layout.
 */
package it.tim.domain.models.signup.natives

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class VerifyOtpNativeUiModel(
    val email: String
) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyOtpNativeUiModel> = object : Parcelable.Creator<VerifyOtpNativeUiModel> {
            // The !! throws a NullPointerException if the parcel holds a null string at this
            // position.
            override fun createFromParcel(source: Parcel) = VerifyOtpNativeUiModel(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<VerifyOtpNativeUiModel>(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
    }

    override fun describeContents() = 0
}
