package it.tim.domain.models.user.documents

/**
 * Subtype of a user document.
 */
enum class DocumentType {
    WELCOME,
    SUMMARY,
    DIGITAL_CONFIRMATION,
    OTHER;

    companion object {
        fun fromValue(value: String?): DocumentType =
            values().firstOrNull { it.name.equals(value?.trim(), true) } ?: OTHER
    }
}
