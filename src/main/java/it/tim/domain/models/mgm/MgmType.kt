package it.tim.domain.models.mgm

/**
 * Row kind of the member-get-member lists; the ordinal is the adapter view type.
 */
enum class MgmType {
    TITLE,
    ITEM
}
