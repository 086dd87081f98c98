/*
 * Holds six mutable settings fields and flattens them into a Parcel so they can pass between
 * Android components. The creator rebuilds them in the same field order.
 */
package it.tim.mytim.features.myline.sections.paperless.sections.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class PaperLessSettingsUiModel(
    @JvmField var type: String? = null,
    @JvmField var line: String? = null,
    var isEnabled: Boolean = false,
    var isPDFEnabled: Boolean = false,
    @JvmField var address: String? = null,
    var isAddressEditable: Boolean = false
): BaseUiModel, Parcelable {

    /**
     * The write order here must match the reads in createFromParcel exactly. Booleans are written
     * as 1 or 0 because writeInt carries them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(line)
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeInt(if (isPDFEnabled) 1 else 0)
        parcel.writeString(address)
        parcel.writeInt(if (isAddressEditable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaperLessSettingsUiModel> {
        /**
         * Reads fields back in write order. Any nonzero int counts as true, so a written 1 becomes
         * true and 0 becomes false.
         */
        override fun createFromParcel(parcel: Parcel): PaperLessSettingsUiModel {
            return PaperLessSettingsUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaperLessSettingsUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
