package it.tim.mytim.features.profile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
class ProfileUiModel : BaseUiModel {

    override fun describeContents(): Int {
        return 0
    }

    // No state to write; a fixed marker value is written and read back.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {

        @JvmField
val CREATOR: Parcelable.Creator<ProfileUiModel> = ProfileUiModelCreator()
    }
}
