/*
 * Parcelable holder for the signed-up account and the fingerprint flag given to the welcome
 * screen. writeToParcel and Creator must keep the same order: a presence int, then the account if
 * present, then the flag as an int.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.welcomenative

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.user.AccountUiModel

@Keep
data class SignUpNativeWelcomeUiModel(
        var accountModel: AccountUiModel? = null,
        var shouldEnableFingerprint: Boolean = false
) : BaseUiModel {
        /**
         * Keeps the fingerprint flag false for callers passing only an account.
         */
        constructor(accountModel: AccountUiModel?) : this(accountModel, false)

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
                // A marker int of 1 is written before the account, or 0 alone when it is null, so
                // the reader knows whether to parse account data.
                accountModel?.let {
                        out.writeInt(1)
                        it.writeToParcel(out, flags)
                } ?: out.writeInt(0)
                out.writeInt(if (shouldEnableFingerprint) 1 else 0)
        }

        class Creator : Parcelable.Creator<SignUpNativeWelcomeUiModel> {
                /**
                 * Kotlin evaluates arguments left to right, so the marker and account are read
                 * before the flag int, matching the write order.
                 */
                override fun createFromParcel(parcel: Parcel) = SignUpNativeWelcomeUiModel(
                        if (parcel.readInt() == 0) null else AccountUiModel.CREATOR.createFromParcel(parcel), parcel.readInt() != 0)

                override fun newArray(size: Int) = arrayOfNulls<SignUpNativeWelcomeUiModel>(size)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SignUpNativeWelcomeUiModel> = Creator()
        }
}
