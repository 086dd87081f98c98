/*
 * Recreates a profile item by reading the Parcel in the exact sequence writeToParcel used and
 * passing the values to the primary constructor in declaration order.
 */
package it.tim.mytim.features.profile

import android.os.Parcel
import android.os.Parcelable

class ProfileItemUiModelCreator : Parcelable.Creator<ProfileItemUiModel> {
    override fun createFromParcel(parcel: Parcel): ProfileItemUiModel {
        // Any nonzero int becomes true; the colors are read back as raw ints.
        return ProfileItemUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt()
        )
    }

    override fun newArray(size: Int): Array<ProfileItemUiModel?> {
        return arrayOfNulls(size)
    }
}
