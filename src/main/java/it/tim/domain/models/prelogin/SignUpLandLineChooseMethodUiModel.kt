/*
 * Carries the sign-up land-line choice (account, number-associated flag, phone number) through an
 * Android Parcel. writeToParcel and CREATOR walk the fields in the same order, so any added or
 * moved field must change both.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.user.AccountUiModel

data class SignUpLandLineChooseMethodUiModel(
    var accountModel: AccountUiModel? = null,
    var isNumberAssociated: Boolean = false,
    var phoneNumber: String? = null
) : BaseUiModel {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.run {
            // Flag 0 stands for a null account with nothing after it, and flag 1 means the
            // account's own data follows.
            if (accountModel == null) writeInt(0) else {
                writeInt(1)
                accountModel?.writeToParcel(dest, flags)
            }
            // Booleans travel as ints: true becomes 1, and the reader treats any nonzero value as
            // true.
            writeInt(if (isNumberAssociated) 1 else 0)
            writeString(phoneNumber)
        }
    }

    companion object {
        @JvmField
        @Suppress("Unused")
        val CREATOR = object : Parcelable.Creator<SignUpLandLineChooseMethodUiModel> {
            override fun createFromParcel(parcel: Parcel): SignUpLandLineChooseMethodUiModel {
                return SignUpLandLineChooseMethodUiModel(
                    if (parcel.readInt() == 0) null else AccountUiModel.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<SignUpLandLineChooseMethodUiModel>(size)

        }
    }
}
