/*
 * Parcelable ZTL detail model that pairs a location city and a service provider with the
 * openDataZona string.
 */
package it.tim.domain.models.ticketing

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZTLTicketingDetailUiModel(
    val locationCityUiModel: LocationCityUiModel,
    val serviceProviderUiModel: ServiceProviderUiModel,
    val openDataZona: String
) : BaseUiModel
