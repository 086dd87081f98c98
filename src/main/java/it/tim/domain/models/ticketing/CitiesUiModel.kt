/*
 * Holds a config version, a list of error pattern strings and a list of locations, and moves them
 * through an Android Parcel. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them: the version, the string list, the location count, then each location.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class CitiesUiModel(
    val configVersion: Int = 0,
    val errorRegExpList: List<String> = emptyList(),
    val locations: List<LocationCityUiModel> = emptyList()
) : BaseUiModel {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        MutableList(parcel.readInt()) { LocationCityUiModel.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(configVersion)
        writeStringList(errorRegExpList)
        writeInt(locations.size)
        locations.forEach { it.writeToParcel(this, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CitiesUiModel> {
        override fun createFromParcel(parcel: Parcel): CitiesUiModel {
            return CitiesUiModel(parcel)
        }

        override fun newArray(size: Int): Array<CitiesUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
