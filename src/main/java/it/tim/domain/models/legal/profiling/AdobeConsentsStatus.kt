package it.tim.domain.models.legal.profiling

/**
 * The user's answer to the analytics/profiling consent: given, refused, not asked yet, or skipped.
 * Stored by name in the preferences.
 */
enum class AdobeConsentsStatus {
    ACCEPTED,
    NOT_ACCEPTED,
    NOT_EXISTS,
    SKIP
}
