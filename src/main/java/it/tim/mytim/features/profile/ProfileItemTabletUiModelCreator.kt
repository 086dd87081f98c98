/*
 * Rebuilds the tablet model from a Parcel: a nonzero marker means an item follows, then the
 * selection flag.
 */
package it.tim.mytim.features.profile

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.profile.ProfileItemUiModel

class ProfileItemTabletUiModelCreator : Parcelable.Creator<ProfileItemTabletUiModel> {
    override fun createFromParcel(parcel: Parcel): ProfileItemTabletUiModel {
        // Arguments evaluate left to right, so the reads follow the write order.
        return ProfileItemTabletUiModel(
                if (parcel.readInt() == 0) null else ProfileItemUiModel.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
        )
    }

    override fun newArray(size: Int): Array<ProfileItemTabletUiModel?> {
        return arrayOfNulls(size)
    }
}
