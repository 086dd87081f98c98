/*
 * Parcelable singleton ConsentItemUiModel with no fields, for a consent item that carries no data.
 */
package it.tim.domain.models.common

import kotlinx.parcelize.Parcelize

@Parcelize
object EmptyConsentItemUiModel : ConsentItemUiModel
