/*
 * Carries the landline choose-method state, an optional AccountModel, an association flag and a
 * phone number, through an Android Parcel. The writes and reads follow the same fixed order.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.landline

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.prelogin.shared.model.AccountModel

@Keep
data class SignUpLandLineChooseMethodUiModel(
    var accountModel: AccountModel? = null,
    var isNumberAssociated: Boolean = false,
    var phoneNumber: String? = null
) : BaseUiModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The marker is 0 for no account, or 1 followed by the account's own data, which the
        // creator reads only when the marker is non-zero.
        if (accountModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            accountModel?.writeToParcel(out, flags)
        }
        out.writeInt(if (isNumberAssociated) 1 else 0)
        // A null phoneNumber goes through writeString and comes back as null from readString.
        out.writeString(phoneNumber)
    }

    companion object {
        @JvmField
        val CREATOR = SignUpLandLineChooseMethodCreator()
    }

    class SignUpLandLineChooseMethodCreator : Parcelable.Creator<SignUpLandLineChooseMethodUiModel> {

        override fun createFromParcel(parcel: Parcel): SignUpLandLineChooseMethodUiModel {
            // Reads run in the written argument order: marker, then account, then flag, then
            // number. This matches writeToParcel, and any reordering would shift every later
            // value.
            return SignUpLandLineChooseMethodUiModel(
                accountModel = if (parcel.readInt() == 0) null else AccountModel.CREATOR.createFromParcel(
                    parcel
                ),
                isNumberAssociated = parcel.readInt() != 0,
                phoneNumber = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SignUpLandLineChooseMethodUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
