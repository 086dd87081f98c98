/*
 * Marker UI model with no fields, made Parcelable so it can travel like other BaseUiModel
 * instances. It writes one int and reads it back.
 */
package it.tim.mytim.features.myline.sections.disablebenefits.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
class DisableBenefitsUiModel() : BaseUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisableBenefitsUiModel> {
        override fun createFromParcel(parcel: Parcel): DisableBenefitsUiModel {
            // Reads the int so the parcel position matches what writeToParcel wrote; the value
            // itself is ignored.
            parcel.readInt()
            return DisableBenefitsUiModel()
        }

        override fun newArray(size: Int): Array<DisableBenefitsUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
