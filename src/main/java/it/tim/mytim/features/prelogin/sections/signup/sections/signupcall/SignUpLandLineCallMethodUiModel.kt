/*
 * Holds an optional account and a phone number for the landline call sign-up step and writes them
 * to a Parcel. The account goes first behind a 0 or 1 presence marker, and the phone number string
 * follows. The reader follows that exact order.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.signupcall

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.prelogin.shared.model.AccountModel

@Keep
data class SignUpLandLineCallMethodUiModel
    (val accountModel: AccountModel? = null, val phoneNumber: String? = null)
    : BaseUiModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        // A null account is written only as the 0 marker. This keeps phoneNumber at the position
        // the reader expects.
        if (accountModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            accountModel.writeToParcel(out, flags)
        }
        // phoneNumber is written after the account, so the reader must finish the account data
        // before calling readString.
        out.writeString(phoneNumber)
    }

    class SignUpLandLineCallMethodUiModelCreator : Parcelable.Creator<SignUpLandLineCallMethodUiModel> {
        override fun createFromParcel(parcel: Parcel): SignUpLandLineCallMethodUiModel {
            val accountModel: AccountModel?
            val num = parcel.readInt()
            // Only 0 means there is no account. Any other value makes AccountModel.CREATOR consume
            // the account fields that come before the phone number.
            if (num == 0) {
                accountModel = null
            } else {
                accountModel = AccountModel.CREATOR.createFromParcel(parcel)
            }
            val phoneNumber = parcel.readString()

            return SignUpLandLineCallMethodUiModel(accountModel, phoneNumber)
        }

        override fun newArray(size: Int): Array<out SignUpLandLineCallMethodUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUpLandLineCallMethodUiModel> = SignUpLandLineCallMethodUiModelCreator()
    }
}
