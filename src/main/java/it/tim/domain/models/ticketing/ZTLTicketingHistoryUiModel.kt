package it.tim.domain.models.ticketing

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

/**
 * A data class needs a constructor property, so ignore exists only for that.
 */
@Parcelize
data class ZTLTicketingHistoryUiModel(
    val ignore: Boolean = false
) : BaseUiModel
