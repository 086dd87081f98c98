/*
 * Wraps one boolean flag in a Parcelable model so it can move between Android components.
 * writeToParcel stores the flag as an int, and CREATOR rebuilds the model from that int. equals,
 * hashCode and toString all depend only on the flag.
 */
package it.tim.domain.models.mgm

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

class MGMUiModel(val ignore: Boolean = false) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MGMUiModel) return false

        if (ignore != other.ignore) return false

        return true
    }

    override fun hashCode(): Int {
        return ignore.hashCode()
    }

    override fun toString(): String {
        return "MGMUiModel(ignore=$ignore)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written as an int: true becomes 1 and false becomes 0. createFromParcel
        // treats any nonzero int as true, so the value survives the round trip.
        parcel.writeInt(if (ignore) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MGMUiModel> {
            override fun createFromParcel(parcel: Parcel): MGMUiModel {
                return MGMUiModel(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<MGMUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
