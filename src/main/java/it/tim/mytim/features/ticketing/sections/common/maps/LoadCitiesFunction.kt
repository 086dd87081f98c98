/*
 * Marks each city as favourite when its cityUID appears in the favourite ID list, returning copies
 * and leaving the input cities unchanged.
 */
package it.tim.mytim.features.ticketing.sections.common.maps

import io.reactivex.functions.BiFunction
import it.tim.domain.models.ticketing.LocationCityUiModel

internal object LoadCitiesFunction: BiFunction<List<LocationCityUiModel>, List<String>, List<LocationCityUiModel>> {
    override fun apply(
        cities: List<LocationCityUiModel>,
        favourites: List<String>
    ): List<LocationCityUiModel> {
        return cities.map {
            it.copy(isFavourite = favourites.contains(it.cityUID))
        }
    }
}
