/*
 * Common type for the entries of the top-offers actions list.
 */
package it.tim.domain.models.shop

import it.tim.domain.models.BaseUiModel

interface TopOffersActionUiModel : BaseUiModel
