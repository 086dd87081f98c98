package it.tim.domain.models.line.movements

/**
 * Category of a movements section.
 */
enum class SectionId {
    CAT01,
    CAT02,
    CAT03,
    CATCONS;

    companion object {
        fun fromName(name: String?): SectionId? =
            values().firstOrNull { it.name.equals(name?.trim(), true) }
    }
}
