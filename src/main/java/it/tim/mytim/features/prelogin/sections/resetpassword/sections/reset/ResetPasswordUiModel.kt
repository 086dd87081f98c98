/*
 * Bundles an optional AccountModel with otp and msisdn strings and lets them cross an Android
 * Parcel. writeToParcel and the private Parcel constructor, reached through CREATOR, must follow
 * the same sequence: an int presence flag, then the nested account only when the flag is 1, then
 * otp and finally msisdn.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.prelogin.shared.model.AccountModel

@Keep
data class ResetPasswordUiModel(val accountModel: AccountModel? = null, val otp: String? = null, val msisdn: String? = null) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResetPasswordUiModel> =
            object : Parcelable.Creator<ResetPasswordUiModel> {
                override fun createFromParcel(parcel: Parcel): ResetPasswordUiModel {
                    return ResetPasswordUiModel(parcel)
                }

                override fun newArray(length: Int): Array<ResetPasswordUiModel?> {
                    return arrayOfNulls(length)
                }
            }
    }

    /**
     * The int read first decides whether AccountModel's CREATOR reads the next values. A 0 gives
     * null and leaves otp as the next value in the parcel.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else AccountModel.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 0 or 1 written here is what lets the reader tell an absent account from the start of
        // an account's own fields.
        if (accountModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            accountModel.writeToParcel(parcel, flags)
        }
        parcel.writeString(otp)
        parcel.writeString(msisdn)
    }

    override fun describeContents(): Int {
        return 0
    }
}
