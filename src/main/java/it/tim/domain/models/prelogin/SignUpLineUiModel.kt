/*
 * Moves the sign-up line state, an optional account plus four flags, through an Android Parcel.
 * Writing and reading go field by field in declaration order, so CREATOR must mirror writeToParcel
 * exactly or the later flags shift.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.user.AccountUiModel

data class SignUpLineUiModel(
    val accountModel: AccountUiModel? = null,
    val isContactLine: Boolean = false,
    val isLandLine: Boolean = false,
    val isShowLandLineMessage: Boolean = false,
    val isLandLineConnected: Boolean = false
) : BaseUiModel {
    /**
     * Builds the model from an account alone, and every flag takes its default of false.
     */
    constructor(accountModel: AccountUiModel?) : this(accountModel, false)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.run {
            // A 0 marker means no account was written; with 1, AccountUiModel.CREATOR must then
            // consume exactly what the account wrote, or the flags after it are read from the
            // wrong place.
            if (accountModel == null) writeInt(0) else {
                writeInt(1)
                accountModel.writeToParcel(dest, flags)
            }
            writeInt(if (isContactLine) 1 else 0)
            writeInt(if (isLandLine) 1 else 0)
            writeInt(if (isShowLandLineMessage) 1 else 0)
            writeInt(if (isLandLineConnected) 1 else 0)
        }
    }

    companion object {
        @JvmField
        @Suppress("Unused")
        val CREATOR = object : Parcelable.Creator<SignUpLineUiModel> {
            override fun createFromParcel(parcel: Parcel): SignUpLineUiModel {
                return SignUpLineUiModel(
                    if (parcel.readInt() == 0) null else AccountUiModel.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<SignUpLineUiModel>(size)

        }
    }
}
