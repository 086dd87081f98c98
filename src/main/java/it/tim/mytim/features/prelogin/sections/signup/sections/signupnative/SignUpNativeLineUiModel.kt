/*
 * Holds one sign-up line, an optional account plus four landline and contact flags, and writes it
 * to a Parcel. The write order is a presence marker, the account, then the four flags;
 * SignUpNativeLineUiModelCreator reads them back in that same order, so any field change must be
 * made in both places.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.signupnative

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.prelogin.shared.model.AccountModel

@Keep
data class SignUpNativeLineUiModel(
    val accountModel: AccountModel? = null,
    val isContactLine: Boolean = false,
    val isLandLine: Boolean = false,
    val showLandLineMessage: Boolean = false,
    val isLandLineConnected: Boolean = false
) : BaseUiModel {

    /**
     * Fills in only the account, so all four flags stay false.
     */
    constructor(accountModel: AccountModel?) : this(accountModel, false)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0/1 marks whether the account model follows
        val accountModel = this.accountModel
        if (accountModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            accountModel.writeToParcel(out, flags)
        }
        // Each Boolean goes out as 1 or 0; the reader takes any non-zero value as true.
        out.writeInt(if (isContactLine) 1 else 0)
        out.writeInt(if (isLandLine) 1 else 0)
        out.writeInt(if (showLandLineMessage) 1 else 0)
        out.writeInt(if (isLandLineConnected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUpNativeLineUiModel> = SignUpNativeLineUiModelCreator()
    }
}
