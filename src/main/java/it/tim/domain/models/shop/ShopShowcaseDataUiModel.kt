/*
 * Sealed base type implemented by ShopShowcaseUiModel and ShopPlaceHolderUiModel.
 */
package it.tim.domain.models.shop

import it.tim.domain.models.BaseUiModel

sealed interface ShopShowcaseDataUiModel : BaseUiModel
