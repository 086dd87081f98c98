/*
 * Carries the OTP screen's phone numbers, mode flags and optional AccountModel through a Parcel.
 * writeToParcel writes a fixed sequence: a string, four boolean ints, a presence flag with the
 * nested account, two more boolean ints, and a final string. OtpNativeCreator reads them back in
 * exactly that order. The properties are mutable vars, and @JvmOverloads lets Java callers omit
 * trailing arguments.
 */
package it.tim.mytim.features.prelogin.sections.otp

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.prelogin.shared.model.AccountModel

@Keep
data class OtpNativeUiModel @JvmOverloads constructor(
    var otpPhoneNumber: String? = null,
    var isFromResetPassword: Boolean = false,
    var isOverwrite: Boolean = false,
    var isFromCallMethod: Boolean = false,
    var isLandLine: Boolean = false,
    var accountModel: AccountModel? = null,
    var isContactNumber: Boolean = false,
    var isLineaContatto: Boolean = false,
    var lineaContattoPhoneNumber: String? = null
) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtpNativeUiModel> = OtpNativeCreator
    }

    object OtpNativeCreator : Parcelable.Creator<OtpNativeUiModel> {
        override fun createFromParcel(parcel: Parcel) = OtpNativeUiModel(
            otpPhoneNumber = parcel.readString(),
            isFromResetPassword = (parcel.readInt() != 0),
            isOverwrite = (parcel.readInt() != 0),
            isFromCallMethod = (parcel.readInt() != 0),
            isLandLine = (parcel.readInt() != 0),
            accountModel = if(parcel.readInt() == 0) null else AccountModel.CREATOR.createFromParcel(parcel),
            isContactNumber = (parcel.readInt() != 0),
            isLineaContatto = (parcel.readInt() != 0),
            lineaContattoPhoneNumber = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<OtpNativeUiModel>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(otpPhoneNumber)
        out.writeInt(if(isFromResetPassword) 1 else 0)
        out.writeInt(if(isOverwrite) 1 else 0)
        out.writeInt(if(isFromCallMethod) 1 else 0)
        out.writeInt(if(isLandLine) 1 else 0)
        // The 1 written before the nested fields is what lets the reader tell a null account from
        // one that is present.
        with(accountModel) {
            if(this == null) out.writeInt(0) else {
                out.writeInt(1)
                this.writeToParcel(out, flags)
            }
        }
        out.writeInt(if(isContactNumber) 1 else 0)
        out.writeInt(if(isLineaContatto) 1 else 0)
        out.writeString(lineaContattoPhoneNumber)
    }
}
