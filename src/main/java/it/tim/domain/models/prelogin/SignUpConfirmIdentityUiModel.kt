/*
 * Holds an optional account and four mutable Boolean flags, and parcels them in a fixed order. A
 * presence int for the account comes first, then the account's own data when present, then
 * isContactLine, isLandLine, showLandLineMessage and isLandLineConnected as 1/0 ints.
 * createFromParcel reads the same sequence and hands the account data to AccountUiModel.CREATOR.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.user.AccountUiModel

data class SignUpConfirmIdentityUiModel(
    var accountModel: AccountUiModel? = null,
    var isContactLine: Boolean = false,
    var isLandLine: Boolean = false,
    var showLandLineMessage: Boolean = false,
    var isLandLineConnected: Boolean = false
) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        accountModel?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // Example: with no account and only isLandLine true, the ints written are 0, 0, 1, 0, 0.
        parcel.writeInt(if (isContactLine) 1 else 0)

        parcel.writeInt(if (isLandLine) 1 else 0)
        parcel.writeInt(if (showLandLineMessage) 1 else 0)
        parcel.writeInt(if (isLandLineConnected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SignUpConfirmIdentityUiModel> {
        override fun createFromParcel(parcel: Parcel) = SignUpConfirmIdentityUiModel(
            if (parcel.readInt() == 0) null else AccountUiModel.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<SignUpConfirmIdentityUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
