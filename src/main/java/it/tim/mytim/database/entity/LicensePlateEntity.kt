/*
 * Holds a license plate record (id, plate text, timestamp string and an optional description) and
 * writes it to a Parcel; here the companion object is itself the CREATOR.
 */
package it.tim.mytim.database.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LicensePlateEntity(

    var licenseId: Long = 0L,

    var license: String = "",

    var licenseTimestamp: String = "",

    var description: String? = null

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(licenseId)
        parcel.writeString(license)
        parcel.writeString(licenseTimestamp)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LicensePlateEntity> {
        /**
         * Reads in write order: id, license, timestamp, description; the !! on license and
         * timestamp fits because they are always written non-null, while description may come back
         * null.
         */
        override fun createFromParcel(parcel: Parcel): LicensePlateEntity {
            return LicensePlateEntity(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LicensePlateEntity?> {
            return arrayOfNulls(size)
        }
    }
}
