/*
 * Carries ticketing settings (a version, parking cities, a discount and a purchase timeout) across
 * an Android Parcel. Reading and writing share one field order, with the city list prefixed by its
 * size, so a change to one side must be mirrored on the other.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class ConfigTicketingUiModel(
    val configVersion: Int = -1,
    val parkingCities: List<ParkingCityUiModel> = listOf(),
    val discount: Int = 0,
    val purchaseTimeout: Int = 60,
) : BaseUiModel {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        MutableList(parcel.readInt()) { ParkingCityUiModel.CREATOR.createFromParcel(parcel) },
        parcel.readInt(),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(configVersion)
        writeInt(parkingCities.size)
        parkingCities.forEach { it.writeToParcel(this, flags) }
        writeInt(discount)
        writeInt(purchaseTimeout)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ConfigTicketingUiModel> {
        override fun createFromParcel(parcel: Parcel): ConfigTicketingUiModel {
            return ConfigTicketingUiModel(parcel)
        }

        override fun newArray(size: Int): Array<ConfigTicketingUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
