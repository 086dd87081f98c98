/*
 * Parcelable model holding the current promotional code as a single string.
 */
package it.tim.domain.models.ticketing

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class TicketingPromotionalCodeUiModel(val currentPromoCode: String) : BaseUiModel
