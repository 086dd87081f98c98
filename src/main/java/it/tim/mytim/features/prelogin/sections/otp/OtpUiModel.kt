/*
 * Holds the options handed to the OTP screen and flattens them into an Android Parcel so they can
 * pass between components. writeToParcel writes the fields in a fixed order, and the nested
 * creator reads them back in that same order. Any field that is added or moved must change both
 * sides together. Booleans travel as the ints 1 or 0, and the optional account model is written
 * after a presence flag.
 */
package it.tim.mytim.features.prelogin.sections.otp

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.prelogin.shared.model.AccountModel

@Keep
data class OtpUiModel(
        var otpPhoneNumber: String? = null,
        var isFromResetPassword: Boolean = false,
        val isOverwrite: Boolean = false,
        val isFromCallMethod: Boolean = false,
        val isLandLine: Boolean = false,
        var accountModel: AccountModel? = null,
        val isContactNumber: Boolean = false,
        var isLineaContatto: Boolean = false,
        var lineaContattoPhoneNumber: String? = null,
        var msisdn: String? = null
) : BaseUiModel {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(otpPhoneNumber)
        dest.writeInt(if (isFromResetPassword) 1 else 0)
        dest.writeInt(if (isOverwrite) 1 else 0)
        dest.writeInt(if (isFromCallMethod) 1 else 0)
        dest.writeInt(if (isLandLine) 1 else 0)
        // A 0 flag tells createFromParcel to read no account; a 1 means AccountModel's own fields
        // follow at once and are read back through AccountModel.CREATOR.
        if (accountModel == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            accountModel!!.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isContactNumber) 1 else 0)
        dest.writeInt(if (isLineaContatto) 1 else 0)
        dest.writeString(lineaContattoPhoneNumber)
        dest.writeString(msisdn)
    }

    class OtpUiModelCreator : Parcelable.Creator<OtpUiModel> {
        /**
         * Kotlin evaluates these arguments left to right in constructor order, which matches the
         * write order. For example, the fifth readInt is the account presence flag.
         */
        override fun createFromParcel(source: Parcel) = OtpUiModel(
                source.readString(), source.readInt() != 0, source.readInt() != 0,
                source.readInt() != 0, source.readInt() != 0, if (source.readInt() == 0) null else AccountModel.CREATOR.createFromParcel(source), source.readInt() != 0, source.readInt() != 0,
                source.readString(), source.readString()
        )

        override fun newArray(size: Int): Array<OtpUiModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtpUiModel> = OtpUiModelCreator()
    }
}
