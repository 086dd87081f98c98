/*
 * Sealed base giving ShopTabUiModel and ShopTabPlaceHolderUiModel a common title, default flag and
 * type.
 */
package it.tim.domain.models.shop

import it.tim.domain.models.BaseUiModel

sealed class ShopTabDataUiModel (
		@Suppress("MemberVisibilityCanBePrivate")
		open val title: String,
		open val default: Boolean,
		open val type: ServiceType
) : BaseUiModel
