/*
 * Sealed root for ticketing map models; serviceType is not open, so subclasses cannot override it.
 */
package it.tim.domain.models.ticketing

import it.tim.domain.models.BaseUiModel

sealed class TicketingMapUiModel(val serviceType: ServiceProviderUiModel.ServiceType) : BaseUiModel
