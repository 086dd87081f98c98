/*
 * Holds an optional account, OTP and msisdn and moves them through a Parcel. writeToParcel writes
 * a presence flag, then the account's own parcel data when present, then otp and msisdn.
 * createFromParcel must read them in exactly that order and hands the account bytes to
 * AccountUiModel.CREATOR.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.user.AccountUiModel

/**
 * Model to reset/forgot the user password.
 */

data class ResetPasswordUiModel(
    val accountModel: AccountUiModel? = null,
    val otp: String? = null,
    val msisdn: String? = null,
) : BaseUiModel {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // run returns Unit, which is non-null, so the elvis branch writes 0 only when accountModel
        // is null.
        accountModel?.run {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        dest.writeString(otp)
        dest.writeString(msisdn)

    }

    companion object CREATOR : Parcelable.Creator<ResetPasswordUiModel> {
        override fun createFromParcel(parcel: Parcel): ResetPasswordUiModel {
            return ResetPasswordUiModel(
                if (parcel.readInt() == 0) null else AccountUiModel.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ResetPasswordUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
