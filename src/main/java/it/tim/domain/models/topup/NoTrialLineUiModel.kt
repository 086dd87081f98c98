/*
 * A singleton trial-line model that stands for no trial data; it parcels as a single int marker,
 * and its creator always returns the same object.
 */
package it.tim.domain.models.topup

import android.os.Parcel
import android.os.Parcelable

object NoTrialLineUiModel : TrialLineUIModel {
    @JvmField
    val CREATOR: Parcelable.Creator<NoTrialLineUiModel> = Creator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<NoTrialLineUiModel> {
        override fun createFromParcel(parcel: Parcel): NoTrialLineUiModel {
            // Reads the marker back so the parcel's position matches what writeToParcel wrote.
            parcel.readInt()
            return NoTrialLineUiModel
        }

        override fun newArray(size: Int): Array<NoTrialLineUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
