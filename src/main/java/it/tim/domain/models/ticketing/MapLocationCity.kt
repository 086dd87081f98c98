/*
 * Wraps one location-city model so it can travel in a Parcel. The wrapper writes no bytes of its
 * own: both writing and reading are handed to the wrapped model's own parcel format.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

data class MapLocationCity(
    val locationCity: LocationCityUiModel
) : Parcelable {
    constructor(parcel: Parcel) : this(
        LocationCityUiModel.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        locationCity.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MapLocationCity> {
        override fun createFromParcel(parcel: Parcel): MapLocationCity = MapLocationCity(parcel)
        override fun newArray(size: Int): Array<MapLocationCity?> = arrayOfNulls(size)
    }
}
