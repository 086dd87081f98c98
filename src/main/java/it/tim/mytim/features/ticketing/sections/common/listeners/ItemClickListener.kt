/*
 * Callback contract for clicks on city entries. Only onItemClick must be implemented; the
 * multi-service and city callbacks default to doing nothing, and openDataZona defaults to empty.
 */
package it.tim.mytim.features.ticketing.sections.common.listeners

import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel

interface ItemClickListener {
    fun onItemClick(
        locationCityUiModel: LocationCityUiModel, serviceProviderUiModel: ServiceProviderUiModel, openDataZona: String = ""
    )

    fun onItemWithMultipleServicesClicked(locationCityUiModel: LocationCityUiModel, openDataZona: String = "") {}

    fun onCityClicked(locationCityUiModel: LocationCityUiModel) {}
}
