/*
 * Bundles a city, a service provider and a zona string for a bus ticket, and moves them through a
 * parcel. writeToParcel and the Parcel constructor must keep the same order: city, then provider,
 * then the zona string.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

/**
 * Model representing the detail of a bus ticketing.
 *
 * @property locationCityUiModel city info
 * @property serviceProviderUiModel service provider info
 * @property openDataZona zona of the bus ticket
 */
data class BusTicketingDetailUiModel(
    val locationCityUiModel: LocationCityUiModel,
    val serviceProviderUiModel: ServiceProviderUiModel,
    val openDataZona: String
) : BaseUiModel, Parcelable {

    /**
     * Both nested models are read with this class's class loader. The first read becomes the city
     * and the second the provider, so swapping the writes would break the restore. A null value
     * throws through the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(BusTicketingDetailUiModel::class.java.classLoader)!!,
        parcel.readParcelable(BusTicketingDetailUiModel::class.java.classLoader)!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(locationCityUiModel, flags)
        parcel.writeParcelable(serviceProviderUiModel, flags)
        parcel.writeString(openDataZona)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusTicketingDetailUiModel> {
        override fun createFromParcel(parcel: Parcel): BusTicketingDetailUiModel {
            return BusTicketingDetailUiModel(parcel)
        }

        override fun newArray(size: Int): Array<BusTicketingDetailUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
