/*
 * Sealed root for ticketing list models; each subclass supplies the service type it shows.
 */
package it.tim.domain.models.ticketing

import it.tim.domain.models.BaseUiModel

sealed class TicketingListUiModel(open val serviceType: ServiceProviderUiModel.ServiceType) : BaseUiModel
