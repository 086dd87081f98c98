/*
 * Common type for top-offers section models, implemented by TopOffersDataUiModel.
 */
package it.tim.domain.models.shop

import it.tim.domain.models.BaseUiModel

interface TopOffersUiModel : BaseUiModel
