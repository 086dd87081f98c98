/*
 * Holds the sign-up line screen state, made of an optional account and four flags, and writes it
 * to a Parcel and reads it back by hand. writeToParcel and createFromParcel must use the same
 * field order: first a presence int for the account, then the account's own data, then the four
 * flags in declaration order.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.line

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.prelogin.shared.model.AccountModel

@Keep
data class SignUpLineUiModel(val accountModel: AccountModel? = null, val isContactLine: Boolean = false, val isLandLine: Boolean = false, val isShowLandLineMessage: Boolean = false, val isLandLineConnected: Boolean = false) : BaseUiModel {

    /**
     * Passes only the account and false for isContactLine, so every flag in the resulting model is
     * false.
     */
    constructor(accountModel: AccountModel?) : this(accountModel, false)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 marker tells the reader to skip AccountModel.CREATOR. Writing nothing for a null
        // account would shift every flag that follows.
        if (accountModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            accountModel.writeToParcel(out, flags)
        }
        // Each flag is written as 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(if (isContactLine) 1 else 0)
        out.writeInt(if (isLandLine) 1 else 0)
        out.writeInt(if (isShowLandLineMessage) 1 else 0)
        out.writeInt(if (isLandLineConnected) 1 else 0)
    }

    class SignUpLineUiModelCreator : Parcelable.Creator<SignUpLineUiModel> {
        override fun createFromParcel(parcel: Parcel): SignUpLineUiModel {
            val accountModel: AccountModel?
            if (parcel.readInt() == 0) {
                accountModel = null
            } else {
                accountModel = AccountModel.CREATOR.createFromParcel(parcel)
            }
            // These reads must keep the same order as the writes. Swapping two of them would
            // silently exchange those flags, because every flag is stored as the same kind of int.
            val isContactLine = parcel.readInt() != 0
            val isLandLine = parcel.readInt() != 0
            val isShowLandLineMessage = parcel.readInt() != 0
            val isLandLineConnected = parcel.readInt() != 0
            return SignUpLineUiModel(accountModel, isContactLine, isLandLine, isShowLandLineMessage, isLandLineConnected)
        }

        override fun newArray(size: Int): Array<out SignUpLineUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUpLineUiModel> = SignUpLineUiModelCreator()
    }
}
