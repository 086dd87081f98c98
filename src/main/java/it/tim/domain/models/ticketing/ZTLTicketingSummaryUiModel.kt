/*
 * Parcelable summary of an SMS ticket that bundles the purchased ticket, SMS text and recipient,
 * price, promo code and an optional action.
 */
package it.tim.domain.models.ticketing

import kotlinx.parcelize.Parcelize

@Parcelize
data class ZTLTicketingSummaryUiModel(
    val purchasedTicket: PurchasedTicketUiModel,
    val smsText: String,
    val smsTo: String,
    val servicePrice: String,
    val promoCode: String,
    val ticketAction: TicketAction?,
    override val serviceType: ServiceProviderUiModel.ServiceType
) : TicketingSMSUiModel(serviceType)
