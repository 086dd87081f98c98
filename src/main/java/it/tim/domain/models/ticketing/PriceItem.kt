/*
 * Sealed base for price entries that expose a label and a value.
 */
package it.tim.domain.models.ticketing

import it.tim.domain.models.BaseUiModel

sealed class PriceItem(
    open val label: String,
    open val value: String
) : BaseUiModel
