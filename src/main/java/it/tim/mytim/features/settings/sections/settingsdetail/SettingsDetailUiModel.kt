/*
 * Base Parcelable for a settings detail screen, holding only a type and a title. The open
 * properties let subclasses override them.
 */
package it.tim.mytim.features.settings.sections.settingsdetail

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
open class SettingsDetailUiModel @JvmOverloads constructor(
    open var type: Int = 0,
    open var title: String? = null
) : BaseUiModel {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(title)
    }

    /**
     * This CREATOR reads only the type and the title, and it always builds the base class.
     * Subclasses that write extra fields need their own CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<SettingsDetailUiModel> {
        override fun createFromParcel(parcel: Parcel) = SettingsDetailUiModel(parcel)
        override fun newArray(size: Int): Array<SettingsDetailUiModel?> = arrayOfNulls(size)

        private fun SettingsDetailUiModel(parcel: Parcel) = SettingsDetailUiModel(
            parcel.readInt(),
            parcel.readString())
    }
}
