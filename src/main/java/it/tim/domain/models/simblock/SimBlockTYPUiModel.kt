/*
 * Parcels a success flag and a reason string: writeToParcel writes the flag as an int and then the
 * string, and CREATOR reads them back in that same order.
 */
package it.tim.domain.models.simblock

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class SimBlockTYPUiModel(
    val success: Boolean = false,
    val reason: String = ""
) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimBlockTYPUiModel> {
            // A nonzero int reads as true, and a null reason string makes the !! throw.
            override fun createFromParcel(source: Parcel) = SimBlockTYPUiModel(source.readInt() != 0, source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<SimBlockTYPUiModel>(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (success) 1 else 0)
        out.writeString(reason)
    }

    override fun describeContents() = 0
}
