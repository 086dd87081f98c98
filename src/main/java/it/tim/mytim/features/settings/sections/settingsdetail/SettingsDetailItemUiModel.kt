/*
 * Defines one row of the settings detail list as a Parcelable. The row holds a view type, a text
 * key, two flags, a subtitle and an optional consent status. writeToParcel and the private
 * Parcel-reading factory must keep the same field order. The enum is written by its name, after a
 * presence marker.
 */
package it.tim.mytim.features.settings.sections.settingsdetail

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.legal.profiling.AdobeConsentsStatus

@Keep
data class SettingsDetailItemUiModel @JvmOverloads constructor(
    var viewType: Int = 0,
    var textKey: String? = null,
    var isEnable: Boolean = false,
    var booleanValue: Boolean = false,
    var subtitle: String? = null,
    var isAgreeChecked: AdobeConsentsStatus? = null
) : BaseUiModel {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(viewType)
        out.writeString(textKey)
        out.writeInt(if (isEnable) 1 else 0)
        out.writeInt(if (booleanValue) 1 else 0)
        out.writeString(subtitle)

        // A null status writes only 0. Otherwise 1 is written, followed by the constant's name.
        isAgreeChecked.let{
            if(it == null){
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeString(it.name)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SettingsDetailItemUiModel> {
        override fun createFromParcel(parcel: Parcel) = SettingsDetailItemUiModel(parcel)
        override fun newArray(size: Int): Array<SettingsDetailItemUiModel?> = arrayOfNulls(size)

        /**
         * This private function shares the class name and takes a Parcel, so it acts as an extra
         * constructor for the CREATOR. It reads each argument in write order; for example, ints 0
         * then 1 give isEnable false and booleanValue true.
         */
        private fun SettingsDetailItemUiModel(parcel: Parcel) = SettingsDetailItemUiModel(
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            if(parcel.readInt() == 0) {
                // valueOf needs the exact name written earlier. An unknown name throws
                // IllegalArgumentException.
                null } else { AdobeConsentsStatus.valueOf(parcel.readString()!!) })
    }
}
