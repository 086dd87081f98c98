/*
 * Rebuilds the stateless profile model from a Parcel.
 */
package it.tim.mytim.features.profile

import android.os.Parcel
import android.os.Parcelable

class ProfileUiModelCreator : Parcelable.Creator<ProfileUiModel> {
    override fun createFromParcel(parcel: Parcel): ProfileUiModel {
        // Consumes the marker int that ProfileUiModel writes; its value is ignored.
        parcel.readInt()
        return ProfileUiModel()
    }

    override fun newArray(size: Int): Array<ProfileUiModel?> {
        return arrayOfNulls(size)
    }
}
