/*
 * Carries a tablet-layout settings item and whether it is selected, and flattens both into a
 * Parcel and back. The writer emits a 0/1 presence marker, then the nested item only when present,
 * then the selection as 0/1, and the creator must read in exactly that order.
 */
package it.tim.mytim.features.settings

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class SettingsTabletItemUIModel(
    var settingsItemUiModel: SettingsItemUiModel? = null,
    var isSelected: Boolean = false
) : BaseUiModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            if (settingsItemUiModel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                settingsItemUiModel!!.writeToParcel(out, flags)
            }
            writeInt(if (isSelected) 1 else 0)
        }
    }


    class SettingsTabletItemCreator : Parcelable.Creator<SettingsTabletItemUIModel> {

        override fun createFromParcel(parcel: Parcel): SettingsTabletItemUIModel {
            return with(parcel) {
                // Kotlin evaluates arguments left to right, so the marker is read before the
                // nested item and the selection flag is read last, matching writeToParcel.
                SettingsTabletItemUIModel(
                    if (readInt() == 0) null else SettingsItemUiModel.CREATOR.createFromParcel(
                        parcel
                    ), readInt() != 0
                )
            }
        }


        override fun newArray(size: Int): Array<SettingsTabletItemUIModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsTabletItemUIModel> = SettingsTabletItemCreator()
    }
}
