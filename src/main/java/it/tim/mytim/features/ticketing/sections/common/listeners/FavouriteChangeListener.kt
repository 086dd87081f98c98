/*
 * Callback contract for reporting that a city's favourite status changed.
 */
package it.tim.mytim.features.ticketing.sections.common.listeners

import it.tim.domain.models.ticketing.LocationCityUiModel

interface FavouriteChangeListener {
    fun onFavouriteChanged(locationCityUiModel: LocationCityUiModel)
}
