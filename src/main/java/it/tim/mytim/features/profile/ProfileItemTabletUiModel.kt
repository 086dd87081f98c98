/*
 * Carries a nullable profile item and a selection flag through a Parcel; writeToParcel and the
 * creator must write and read the same fields in the same order.
 */
package it.tim.mytim.features.profile

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.profile.ProfileItemUiModel

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class ProfileItemTabletUiModel(
        var profileItemUiModel: ProfileItemUiModel? = null,
        var isSelected: Boolean = false
) : BaseUiModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val profileItemUiModel = this.profileItemUiModel
        if (profileItemUiModel == null) {
            // A lone 0 marks null, so the creator reads no item and goes straight to the flag.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            profileItemUiModel.writeToParcel(out, flags)
        }
        out.writeInt(if (isSelected) 1 else 0)
    }

    companion object {

        @JvmField
val CREATOR: Parcelable.Creator<ProfileItemTabletUiModel> = ProfileItemTabletUiModelCreator()
    }
}
