/*
 * Holds eight mutable fields (a line, an OTP, two flags, an optional nested profile model and
 * three deep-link values) and moves them across Android parcels. writeToParcel and
 * CREATOR.createFromParcel have to handle the fields in the same order. Any new field must be
 * added to both at matching positions.
 */
package it.tim.domain.models.profile.contractData

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.profile.ProfileInfoUiModel

data class ContractDataUiModel(
    var line: String? = null,
    var otp: String? = null,
    var onlyVerify: Boolean = false,
    var editAction: Boolean = false,
    var profileInfoUiModel: ProfileInfoUiModel? = null,
    var deeplinkSubSection: String? = null,
    var deepLinkUri: String? = null,
    var isFromDeeplink: Boolean = false
) : BaseUiModel, Parcelable {
    override fun describeContents() = 0

    /**
     * Booleans are written as 1 or 0 ints. The order here is the read order in createFromParcel,
     * so swapping two lines shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(line)
        parcel.writeString(otp)
        parcel.writeInt(if (onlyVerify) 1 else 0)
        parcel.writeInt(if (editAction) 1 else 0)
        // An int marker comes before the nested model: 0 for null, or 1 followed by the model's
        // own fields written inline. The reader checks this marker before calling
        // ProfileInfoUiModel.CREATOR.
        if (profileInfoUiModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            profileInfoUiModel?.writeToParcel(parcel, flags)
        }
        parcel.writeString(deeplinkSubSection)
        parcel.writeString(deepLinkUri)
        parcel.writeInt(if (isFromDeeplink) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ContractDataUiModel> {
        override fun createFromParcel(parcel: Parcel): ContractDataUiModel {
            // Values are read by position straight into the constructor arguments, matching
            // writeToParcel, and any nonzero int reads as true.
            return ContractDataUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else ProfileInfoUiModel.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ContractDataUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
