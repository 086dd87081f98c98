/*
 * Parcels two display flags as 1 or 0 ints, notification first, then other settings, in the same
 * order on write and read.
 */
package it.tim.domain.models.profile.settings

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class SettingsUiModel(
    var isShowNotification: Boolean = false,
    var isShowOtherSettings: Boolean = true
) : BaseUiModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isShowNotification) 1 else 0)
        parcel.writeInt(if (isShowOtherSettings) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SettingsUiModel> {
        override fun createFromParcel(parcel: Parcel): SettingsUiModel {
            // The first int read becomes isShowNotification and the second becomes
            // isShowOtherSettings. The true default applies only to direct constructor calls.
            return SettingsUiModel(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SettingsUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
