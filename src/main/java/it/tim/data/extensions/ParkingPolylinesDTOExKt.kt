/*
 * Turns parking GeoJSON-like features into polylines, keeping only those that come near the given
 * city's centre.
 */
package it.tim.data.extensions

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import it.tim.data.datasources.remote.dto.ticketing.ParkingPolylinesDTO
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.PolylineInfoUiModel
import it.tim.domain.models.ticketing.RawPolylineUiModel

internal fun ParkingPolylinesDTO.toRawPolylineUiModels(city: LocationCityUiModel): List<RawPolylineUiModel> {
    val clearPolylines = mutableListOf<RawPolylineUiModel>()
    // The city centre is built once and each point is measured against it.
    val mapCenter = Location("").apply {
        longitude = city.lng
        latitude = city.lat
    }

    this.features?.forEach { feature ->

        val polylineInfo = PolylineInfoUiModel(
            cityID = city.cityUID,
            toponimo = feature.attributes?.toponimo.orEmpty(),
            zona = if (feature.attributes?.zona.equals("258091"))
                "ZONA01" else feature.attributes?.zona.orEmpty(),
            tariffa = feature.attributes?.tariffa.orEmpty()
        )

        // Each path is a list of [longitude, latitude] pairs, hence the swapped indices.
        feature.geometry?.path?.forEach { currentPolyline ->
            val polylines = currentPolyline.map { coordinate ->
                LatLng(coordinate[1], coordinate[0])
            }

            // Keep the polyline once if any of its points lies within the city radius
            for (coordinate in polylines) {
                val pointLoc = Location("").apply {
                    latitude = coordinate.latitude
                    longitude = coordinate.longitude
                }

                val distance = mapCenter.distanceTo(pointLoc)

                // distanceTo gives metres. A null radius becomes -1, and no distance is below
                // that, so every polyline is then dropped.
                if (distance < (city.externalRadiusOfPolylines ?: -1f)) {
                    clearPolylines.add(
                        RawPolylineUiModel(
                            info = polylineInfo,
                            listLatLng = polylines
                        )
                    )
                    // Stops at the first point inside the radius, so each polyline is added at
                    // most once.
                    break
                }
            }
        }
    }

    return clearPolylines.toList()
}
