/*
 * Holds a parking city id and a list of zone strings to exclude. It is written to a Parcel as one
 * string followed by one string list.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class ParkingCityUiModel(
    val parkingCityId: String = "",
    val zoneToExclude: List<String> = emptyList()
) : BaseUiModel {
    /**
     * Must read in the same order that writeToParcel writes. The empty defaults do not apply here:
     * a null string or list read back fails the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parkingCityId)
        parcel.writeStringList(zoneToExclude)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ParkingCityUiModel> {
        override fun createFromParcel(parcel: Parcel): ParkingCityUiModel =
            ParkingCityUiModel(parcel)

        override fun newArray(size: Int): Array<ParkingCityUiModel?> = arrayOfNulls(size)
    }
}
