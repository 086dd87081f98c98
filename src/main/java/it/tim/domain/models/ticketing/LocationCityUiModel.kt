/*
 * Describes a city with its map geometry settings, service providers, favourite flag and a
 * distance that the model computes itself. updateDistance overwrites internalDistance from a given
 * device location, and the Parcel round trip carries that current value along with every other
 * field. writeToParcel and CREATOR must keep the same field order. Booleans travel as 1 or 0 ints,
 * the nullable external radius travels as a presence flag, and services travel as a count followed
 * by each provider written inline.
 */
package it.tim.domain.models.ticketing

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.logging.DomainModuleLogger
import it.tim.domain.models.BaseUiModel

data class LocationCityUiModel(
    val cityUID: String = "",
    val cityName: String = "",
    val coverUrl: String? = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val cityRadius: Float = 0f,
    val isPolyline: Boolean = false,
    val polylineUrl: String? = null,
    val isMultiPolygon: Boolean = false,
    val multiPolygonUrl: String? = null,
    val externalRadiusOfPolylines: Float? = null,
    val innerRadiusOfPolylines: Float = 0f,
    val zoomLevel2ShowOpenData: Float = 0f,
    val services: List<ServiceProviderUiModel> = emptyList(),
    val isFavourite: Boolean = false,
    var internalDistance: Float = 0.0f
) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationCityUiModel> {
            override fun createFromParcel(source: Parcel): LocationCityUiModel = LocationCityUiModel(
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readDouble(),
                source.readDouble(),
                source.readFloat(),
                source.readInt() != 0,
                source.readString(),
                source.readInt() != 0,
                source.readString(),
                if (source.readInt() != 0) source.readFloat() else null,
                source.readFloat(),
                source.readFloat(),
                (0 until source.readInt()).map { ServiceProviderUiModel.CREATOR.createFromParcel(source) },
                source.readInt() != 0,
                source.readFloat()
            )

            override fun newArray(size: Int): Array<LocationCityUiModel?> = arrayOfNulls(size)
        }
        private val tag = LocationCityUiModel::class.java.simpleName
    }

    /**
     * Sets internalDistance to the distance in metres from locationSource to this city's lat and
     * lng. Because the field is in the data class constructor, the change also affects equals and
     * hashCode.
     */
    fun updateDistance(locationSource: Location) {
        try {
            val locationDst = Location("")
            locationDst.latitude = this.lat
            locationDst.longitude = this.lng
            this.internalDistance = locationSource.distanceTo(locationDst)
        } catch (e: Exception) {
            DomainModuleLogger.logInfo(tag, e.message ?: "Unable to calculate city distance", e)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.cityUID)
        dest.writeString(this.cityName)
        dest.writeString(this.coverUrl)
        dest.writeDouble(this.lat)
        dest.writeDouble(this.lng)
        dest.writeFloat(this.cityRadius)
        dest.writeInt((if (this.isPolyline) 1 else 0))
        dest.writeString(this.polylineUrl)
        dest.writeInt((if (this.isMultiPolygon) 1 else 0))
        dest.writeString(this.multiPolygonUrl)
        val radius: Float? = this.externalRadiusOfPolylines
        if (radius == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(radius)
        }
        dest.writeFloat(this.innerRadiusOfPolylines)
        dest.writeFloat(this.zoomLevel2ShowOpenData)
        dest.writeInt(this.services.size)
        this.services.map { it.writeToParcel(dest, flags) }
        dest.writeInt((if (this.isFavourite) 1 else 0))
        dest.writeFloat(this.internalDistance)
    }
}
