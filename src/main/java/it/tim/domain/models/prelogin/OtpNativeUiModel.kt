/*
 * Holds the state passed along an OTP verification flow and flattens it to a Parcel so it can
 * travel between Android components. writeToParcel and the Parcel constructor share one field
 * order: a string, four booleans stored as ints, the optional account, two more booleans, then a
 * string. A field added or moved on one side only would shift every later read into the wrong
 * slot.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.user.AccountUiModel

data class OtpNativeUiModel(
    var otpPhoneNumber: String? = null,
    var isFromResetPassword: Boolean = false,
    var isOverwrite: Boolean = false,
    var isFromCallMethod: Boolean = false,
    var isLandLine: Boolean = false,
    var accountModel: AccountUiModel? = null,
    var isContactNumber: Boolean = false,
    var isLineaContatto: Boolean = false,
    var lineaContattoPhoneNumber: String? = null
) : BaseUiModel, Parcelable {

    /**
     * Reads by position, so booleans come back true for any nonzero int, and either nullable
     * string may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        // A presence flag precedes the optional account model
        if (parcel.readInt() == 0) null else AccountUiModel.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(otpPhoneNumber)
        parcel.writeInt(if (isFromResetPassword) 1 else 0)
        parcel.writeInt(if (isOverwrite) 1 else 0)
        parcel.writeInt(if (isFromCallMethod) 1 else 0)
        parcel.writeInt(if (isLandLine) 1 else 0)
        // The local copy lets the compiler smart-cast after the null check, which a mutable
        // property such as accountModel would not allow.
        val account = accountModel
        if (account == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            account.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isContactNumber) 1 else 0)
        parcel.writeInt(if (isLineaContatto) 1 else 0)
        parcel.writeString(lineaContattoPhoneNumber)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OtpNativeUiModel> {
            override fun createFromParcel(parcel: Parcel) = OtpNativeUiModel(parcel)
            override fun newArray(size: Int) = arrayOfNulls<OtpNativeUiModel>(size)
        }
    }
}
