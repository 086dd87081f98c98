package it.tim.domain.models.switchlines

/**
 * Row kind of the switch-lines list; the ordinal is the adapter view type.
 */
enum class ItemType {
    SELECTED_LINE,
    UNSELECTED_LINE,
    LABEL
}
