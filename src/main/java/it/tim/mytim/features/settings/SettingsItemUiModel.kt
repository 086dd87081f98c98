/*
 * Holds one settings list row, made of its text, a title flag and a detail type code, and parcels
 * it by hand.
 */
package it.tim.mytim.features.settings

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class SettingsItemUiModel @JvmOverloads constructor(
    var text: String? = null,
    var asTitle: Boolean = false,
    var settingsDetailType: Int = 0
) : BaseUiModel {

    /**
     * Used for plain rows, so asTitle keeps its default of false.
     */
    constructor(text: String?, settingsDetailType: Int) : this() {
        this.text = text
        this.settingsDetailType = settingsDetailType
    }

    /**
     * The write order must match the reads in createFromParcel, with the flag stored as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(if (asTitle) 1 else 0)
        parcel.writeInt(settingsDetailType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SettingsItemUiModel> {
        override fun createFromParcel(parcel: Parcel): SettingsItemUiModel {
            // Arguments are evaluated left to right, so the reads come back as text, then the flag
            // (non-zero means true), then the type.
            return SettingsItemUiModel(parcel.readString(), parcel.readInt() != 0, parcel.readInt())
        }

        override fun newArray(size: Int): Array<SettingsItemUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
