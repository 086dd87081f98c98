/*
 * Sealed root for SMS ticketing models; serviceType is open, so a subclass may override it.
 */
package it.tim.domain.models.ticketing

import it.tim.domain.models.BaseUiModel

sealed class TicketingSMSUiModel(open val serviceType: ServiceProviderUiModel.ServiceType) : BaseUiModel
