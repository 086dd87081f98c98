/*
 * Sealed root for ticketing history models; each subclass passes its service type.
 */
package it.tim.domain.models.ticketing

import it.tim.domain.models.BaseUiModel

sealed class TicketingHistoryUiModel(open val serviceType: ServiceProviderUiModel.ServiceType) : BaseUiModel
