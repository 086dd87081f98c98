/*
 * Operations a ticketing map view provides: showing cities and their markers, drawing route
 * polylines, drawing polygons given as a JSON object, and updating a single changed city.
 */
package it.tim.mytim.features.ticketing.sections.common.maps

import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.RawPolylineUiModel
import it.tim.mytim.core.BaseContract
import org.json.JSONObject

interface TicketingMapContract {
    interface View : BaseContract.BaseView {
        fun showCities(citiesList: List<LocationCityUiModel>)
        fun showPolylines(dataList: List<RawPolylineUiModel>)
        fun showPolygons(polygons: JSONObject)
        fun updateCity(updatedCity: LocationCityUiModel)
        fun showCityMarkers(citiesList: List<LocationCityUiModel>)
    }
}
