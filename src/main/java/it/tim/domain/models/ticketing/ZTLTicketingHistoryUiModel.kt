/*
 * ZTL history model fixed to the PARKING service type; ignore gives the data class its required
 * property.
 */
package it.tim.domain.models.ticketing

import kotlinx.parcelize.Parcelize

@Parcelize
data class ZtlTicketingHistoryUiModel(
    val ignore: Boolean = false
) : TicketingHistoryUiModel(ServiceProviderUiModel.ServiceType.PARKING)
