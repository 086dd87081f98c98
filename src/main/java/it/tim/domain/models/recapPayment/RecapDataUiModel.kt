/*
 * Marker type grouping the payment recap models under the shared base UI model.
 */
package it.tim.domain.models.recapPayment

import it.tim.domain.models.BaseUiModel

interface RecapDataUiModel : BaseUiModel
