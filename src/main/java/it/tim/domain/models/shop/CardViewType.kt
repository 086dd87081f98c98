package it.tim.domain.models.shop

/**
 * Layout of a shop card.
 */
enum class CardViewType {
    NORMAL,
    COMPRESSED,
    FUNDED_PRODUCT,
    FUNDED_PRODUCT_FULL
}
