/*
 * Parcels a single Boolean, defaulting to false, as one int.
 */
package it.tim.domain.models.prelogin

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class ResetThankYouUiModel(
        val ignore: Boolean = false
) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Encoded as 1 or 0; the reader maps any non-zero value to true, so the flag survives a
        // round trip unchanged.
        dest.writeInt(if (ignore) 1 else 0)
    }


    companion object CREATOR : Parcelable.Creator<ResetThankYouUiModel> {

        override fun createFromParcel(parcel: Parcel) = ResetThankYouUiModel(
                parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ResetThankYouUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
