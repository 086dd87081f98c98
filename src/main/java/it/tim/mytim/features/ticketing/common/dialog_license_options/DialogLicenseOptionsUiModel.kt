/*
 * Holds one license plate choice for a dialog and makes it Parcelable by hand, writing and reading
 * its three fields in one fixed order.
 */
package it.tim.mytim.features.ticketing.common.dialog_license_options

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class DialogLicenseOptionsUiModel (
    val licensePlateId: Long = 0,
    val licensePlate: String = "",
    val licensePlateDescription: String = ""
): BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel, or fields would be read
        // back swapped.
        parcel.writeLong(licensePlateId)
        parcel.writeString(licensePlate)
        parcel.writeString(licensePlateDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DialogLicenseOptionsUiModel> {
        override fun createFromParcel(parcel: Parcel): DialogLicenseOptionsUiModel {
            return DialogLicenseOptionsUiModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DialogLicenseOptionsUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
