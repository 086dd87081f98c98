/*
 * Pairs a LocationCityUiModel with an open-data zone string for a service chooser dialog and
 * parcels them in sequence.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class ServiceChooserDialogUiModel(
        val locationCityUiModel: LocationCityUiModel,
        val openDataZona: String
) : BaseUiModel {

    /**
     * The nested city is read first through its own creator, which consumes exactly what its
     * writeToParcel wrote, so the zone string must follow it in both directions.
     */
    constructor(parcel: Parcel) : this(
            LocationCityUiModel.CREATOR.createFromParcel(parcel),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            locationCityUiModel.writeToParcel(this, flags)
            writeString(openDataZona)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ServiceChooserDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): ServiceChooserDialogUiModel {
            return ServiceChooserDialogUiModel(parcel)
        }

        override fun newArray(size: Int): Array<ServiceChooserDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
