/*
 * Carries the welcome step's optional account and fingerprint preference through an Android
 * Parcel. writeToParcel puts a presence marker, the account if present, then the flag, and CREATOR
 * reads them in that same order.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.user.AccountUiModel

data class SignUpWelcomeUiModel(
    val accountModel: AccountUiModel? = null,
    val shouldEnableFingerprint: Boolean = false
) : BaseUiModel {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.run {
            // Without the 0/1 marker, the reader could not tell whether account data comes next.
            if (accountModel == null) writeInt(0) else {
                writeInt(1)
                accountModel.writeToParcel(dest, flags)
            }
            // For example, a model with no account and shouldEnableFingerprint true is written as
            // 0 then 1.
            writeInt(if (shouldEnableFingerprint) 1 else 0)
        }
    }

    companion object {
        @JvmField
        @Suppress("Unused")
        val CREATOR = object : Parcelable.Creator<SignUpWelcomeUiModel> {
            override fun createFromParcel(parcel: Parcel): SignUpWelcomeUiModel {
                return SignUpWelcomeUiModel(
                    if (parcel.readInt() == 0) null else AccountUiModel.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<SignUpWelcomeUiModel>(size)

        }
    }
}
