/*
 * Wraps one ignore flag as a UI model and makes it Parcelable, writing the flag as an int that
 * CREATOR reads back.
 */
package it.tim.mytim.features.switchlines

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class SwitchLinesUiModel(
    val ignore: Boolean = false
) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as 1 or 0; createFromParcel reads any nonzero int as true.
        parcel.writeInt(if (ignore) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SwitchLinesUiModel> {
        override fun createFromParcel(parcel: Parcel): SwitchLinesUiModel {
            return SwitchLinesUiModel(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SwitchLinesUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR the static field Android looks up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SwitchLinesUiModel> = Creator()
    }

}
