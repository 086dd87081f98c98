package it.tim.domain.models

/**
 * How the stored account was created: by this app's own login, or moved over from the legacy session.
 */
enum class UserType {
    NATIVE,
    MIGRATED
}
