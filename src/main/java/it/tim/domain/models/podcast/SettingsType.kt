package it.tim.domain.models.podcast

/**
 * Which settings list the podcast player shows: playback speed or sleep timer.
 */
enum class SettingsType {
    SPEED,
    TIMER
}
