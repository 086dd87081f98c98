/*
 * Moves the native sign-up line state through an Android Parcel as an account presence marker, the
 * account when present, then four boolean flags as ints. @Keep stops code shrinking from stripping
 * or renaming the class, and CREATOR must read in the order writeToParcel writes.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.user.AccountUiModel

@Keep
data class SignUpNativeLineUiModel(
    val accountModel: AccountUiModel? = null,
    val isContactLine: Boolean = false,
    val isLandLine: Boolean = false,
    val showLandLineMessage: Boolean = false,
    val isLandLineConnected: Boolean = false
) : BaseUiModel {
    /**
     * Only the account is given and isContactLine is passed false, so all four flags end up false.
     */
    constructor(accountModel: AccountUiModel?) : this(accountModel, false)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // When dest is null, nothing is written at all.
        dest?.run {
            if (accountModel == null) writeInt(0) else {
                writeInt(1)
                accountModel.writeToParcel(dest, flags)
            }
            writeInt(if (isContactLine) 1 else 0)
            writeInt(if (isLandLine) 1 else 0)
            writeInt(if (showLandLineMessage) 1 else 0)
            writeInt(if (isLandLineConnected) 1 else 0)
        }
    }

    companion object {
        @JvmField
        @Suppress("Unused")
        val CREATOR = object : Parcelable.Creator<SignUpNativeLineUiModel> {
            // For example, a null account with only isLandLine set is read from the ints 0, 0, 1,
            // 0, 0.
            override fun createFromParcel(parcel: Parcel): SignUpNativeLineUiModel {
                return SignUpNativeLineUiModel(
                    if (parcel.readInt() == 0) null else AccountUiModel.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<SignUpNativeLineUiModel>(size)

        }
    }
}
