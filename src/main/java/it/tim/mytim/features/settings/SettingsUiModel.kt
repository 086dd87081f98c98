/*
 * Holds two visibility switches for the settings screen and parcels them as two integers, 1 for
 * true and 0 for false, with the notification switch first.
 */
package it.tim.mytim.features.settings

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class SettingsUiModel(
        var isShowNotification: Boolean = false,
        var isShowOtherSettings: Boolean = true
) : BaseUiModel, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(if (isShowNotification) 1 else 0)
            writeInt(if (isShowOtherSettings) 1 else 0)
        }
    }

    class SettingsUiModelCreator : Parcelable.Creator<SettingsUiModel> {

        override fun createFromParcel(parcel: Parcel): SettingsUiModel {
            // Arguments are evaluated left to right, so the first readInt restores
            // isShowNotification, and any nonzero value counts as true.
            return SettingsUiModel(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SettingsUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsUiModel> = SettingsUiModelCreator()
    }
}
