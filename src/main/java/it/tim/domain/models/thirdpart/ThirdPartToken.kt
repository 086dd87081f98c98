package it.tim.domain.models.thirdpart

import android.os.Parcel
import android.os.Parcelable

/**
 * Model representing a third part token
 *
 * @property token String representing the token
 * @property expiration Long representing the expiration of the token
 */
data class ThirdPartToken(
    internal val token: String,
    internal val expiration: Long,
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them, token then expiration. Reordering
     * either side silently corrupts the restored token. A null token string throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeLong(expiration)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ThirdPartToken> {
        override fun createFromParcel(parcel: Parcel): ThirdPartToken {
            return ThirdPartToken(parcel)
        }

        override fun newArray(size: Int): Array<ThirdPartToken?> {
            return arrayOfNulls(size)
        }
    }
}
