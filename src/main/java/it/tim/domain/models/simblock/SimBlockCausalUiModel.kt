/*
 * Parcels one ignore flag by writing it as an int, because this model writes no Boolean directly
 * and reads back only the int.
 */
package it.tim.domain.models.simblock

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class SimBlockCausalUiModel(
    val ignore: Boolean = false
) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimBlockCausalUiModel> {
            // Any nonzero int reads as true, while writeToParcel only ever writes 1 or 0, so a
            // round trip keeps the value unchanged.
            override fun createFromParcel(source: Parcel): SimBlockCausalUiModel = SimBlockCausalUiModel(source.readInt() != 0)

            override fun newArray(size: Int): Array<SimBlockCausalUiModel?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (ignore) 1 else 0)
    }

    override fun describeContents() = 0
}
