/*
 * Holds a token and its expiration and implements Parcelable by hand, so it can be written to and
 * rebuilt from a Parcel.
 */
package it.tim.mytim.selfservice.model

import android.os.Parcel
import android.os.Parcelable

data class CanvasToken(
    val token: String,
    val expiration: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes token, then expiration; createFromParcel reads them in this same order, so both must
     * change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
        out.writeLong(expiration)
    }

    companion object CREATOR: Parcelable.Creator<CanvasToken> {
        /**
         * The !! throws on a null string, which writeToParcel never writes because token is
         * non-null.
         */
        override fun createFromParcel(parcel: Parcel) =
            CanvasToken(parcel.readString()!!, parcel.readLong())

        override fun newArray(size: Int): Array<CanvasToken?> = arrayOfNulls(size)
    }
}
