package it.tim.domain.models.common

/**
 * What a configured action (quick action, story, search suggestion, assistance card) opens; the
 * `cta` of the configuration names the constant.
 */
enum class ActionType {
    INTERNAL_SECTION,
    URL,
    WEBVIEW,
    THIRD_PART,
    EXTERNAL_APP,
    ANGIE,
    OPEN_HISTORY_DETAIL;

    companion object {
        /** Matches the constant name ignoring case; null for anything else. */
        fun fromCta(cta: String?): ActionType? = values().firstOrNull { it.name.equals(cta?.trim(), true) }

        fun fromValue(value: String?): ActionType? = fromCta(value)
    }
}
