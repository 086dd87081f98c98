package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

@Suppress("unused", "unchecked")
object LocationPermissionDialogUiModel : StartupDialogUiModel, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1) // as we need to write at least 1 byte for the CREATOR
    }

    override fun describeContents() = 0

    @JvmField
    val CREATOR: Parcelable.Creator<LocationPermissionDialogUiModel> = Creator()

    class Creator : Parcelable.Creator<LocationPermissionDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): LocationPermissionDialogUiModel {
            parcel.readInt() // we need to read the bytes that we have written
            // This always hands back the same singleton, so identity checks still hold after
            // unparceling.
            return LocationPermissionDialogUiModel
        }

        override fun newArray(size: Int): Array<LocationPermissionDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
