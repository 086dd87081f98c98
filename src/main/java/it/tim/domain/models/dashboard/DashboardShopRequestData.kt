/*
 * Holds a measure, a value and a total as nullable strings, plus a nullable unlimited flag, and
 * writes them to and reads them from an Android Parcel in one fixed order.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

data class DashboardShopRequestData(
    val measure: String? = null,
    val value: String? = null,
    val total: String? = null,
    val unlimited: Boolean? = null
): Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // presence flag first, then the value itself
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(measure)
        writeString(value)
        writeString(total)
        // Null is written as a single 0, and a set flag as 1 followed by 1 or 0. For example,
        // unlimited = false writes 1 then 0, and the constructor reads that back as false.
        if (unlimited == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (unlimited) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DashboardShopRequestData> {
        override fun createFromParcel(parcel: Parcel): DashboardShopRequestData =
            DashboardShopRequestData(parcel)

        override fun newArray(size: Int): Array<DashboardShopRequestData?> =
            arrayOfNulls(size)
    }
}
