/*
 * Holds a token string and its expiration as a Long, and makes the pair Parcelable so it can be
 * passed through Android Parcels; writeToParcel and CREATOR must keep the same field order.
 */
package it.tim.domain.models.user.selfservice

import android.os.Parcel
import android.os.Parcelable

data class CanvasToken(val token: String, val expiration: Long) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeLong(expiration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CanvasToken> {
            // Reads the fields back in write order: token first, then expiration.
            override fun createFromParcel(parcel: Parcel): CanvasToken {
                return CanvasToken(
                    parcel.readString()!!,
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<CanvasToken?> {
                return arrayOfNulls(size)
            }
        }
    }
}
