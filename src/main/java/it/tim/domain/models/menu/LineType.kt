package it.tim.domain.models.menu

/**
 * Kind of the selected line, which decides the menu entries.
 */
enum class LineType {
    MOBILE,
    FIXED,
    NATIVE
}
