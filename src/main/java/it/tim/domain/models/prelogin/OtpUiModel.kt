/*
 * Carries OTP flow state between Android components through a Parcel, using the same layout as
 * OtpNativeUiModel plus a trailing msisdn string. Several fields are val here, so only the var
 * ones can change after construction. The Parcel constructor reads in exactly the order
 * writeToParcel writes, and changing either side alone shifts every later value.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.user.AccountUiModel

@Keep
data class OtpUiModel(
    var otpPhoneNumber: String? = null,
    var isFromResetPassword: Boolean = false,
    val isOverwrite: Boolean = false,
    val isFromCallMethod: Boolean = false,
    val isLandLine: Boolean = false,
    var accountModel: AccountUiModel? = null,
    val isContactNumber: Boolean = false,
    var isLineaContatto: Boolean = false,
    var lineaContattoPhoneNumber: String? = null,
    var msisdn: String? = null
) : BaseUiModel, Parcelable {

    /**
     * Each boolean is read back as an int where any nonzero value means true, so a written 1 gives
     * true and a written 0 gives false.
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
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(otpPhoneNumber)
        parcel.writeInt(if (isFromResetPassword) 1 else 0)
        parcel.writeInt(if (isOverwrite) 1 else 0)
        parcel.writeInt(if (isFromCallMethod) 1 else 0)
        parcel.writeInt(if (isLandLine) 1 else 0)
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
        // Written after lineaContattoPhoneNumber to match the final read in the Parcel
        // constructor.
        parcel.writeString(msisdn)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OtpUiModel> {
            override fun createFromParcel(parcel: Parcel) = OtpUiModel(parcel)
            override fun newArray(size: Int) = arrayOfNulls<OtpUiModel>(size)
        }
    }
}
