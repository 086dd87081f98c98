/*
 * Carries the identity-confirmation state, an optional AccountModel and four line flags, through
 * an Android Parcel. writeToParcel and the creator must use the same order: an account-present
 * marker, then the account's own data, then the four flags.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.identity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.prelogin.shared.model.AccountModel

@Keep
data class SignUpConfirmIdentityUiModel(
    var accountModel: AccountModel? = null,
    var isContactLine: Boolean = false,
    var isLandLine: Boolean = false,
    var showLandLineMessage: Boolean = false,
    var isLandLineConnected: Boolean = false
) : BaseUiModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 or 1 marker comes before the account so the reader knows whether account data
        // follows; a null account writes only 0.
        if (accountModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            accountModel?.writeToParcel(out, flags)
        }
        // Each Boolean is written as an int, 1 or 0, and must stay in this order to match the
        // reads in createFromParcel.
        out.writeInt(if (isContactLine) 1 else 0)
        out.writeInt(if (isLandLine) 1 else 0)
        out.writeInt(if (showLandLineMessage) 1 else 0)
        out.writeInt(if (isLandLineConnected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = SignUpConfirmIdentityCreator()
    }

    class SignUpConfirmIdentityCreator : Parcelable.Creator<SignUpConfirmIdentityUiModel> {

        override fun createFromParcel(parcel: Parcel): SignUpConfirmIdentityUiModel {
            // Named arguments are evaluated in the order written, so the reads run in the same
            // order as writeToParcel's writes. Any non-zero int reads back as true.
            return SignUpConfirmIdentityUiModel(
                accountModel = if (parcel.readInt() == 0) null else AccountModel.CREATOR.createFromParcel(
                    parcel
                ),
                isContactLine = parcel.readInt() != 0,
                isLandLine = parcel.readInt() != 0,
                showLandLineMessage = parcel.readInt() != 0,
                isLandLineConnected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SignUpConfirmIdentityUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
