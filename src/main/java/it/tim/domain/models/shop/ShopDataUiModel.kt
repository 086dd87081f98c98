/*
 * Groups the shop models under one BaseUiModel subtype.
 */
package it.tim.domain.models.shop

import it.tim.domain.models.BaseUiModel

interface ShopDataUiModel : BaseUiModel
