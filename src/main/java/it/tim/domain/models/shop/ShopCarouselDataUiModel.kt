/*
 * Marks the item types that can appear in a carousel's card list.
 */
package it.tim.domain.models.shop

interface ShopCarouselDataUiModel : ShopDataUiModel
