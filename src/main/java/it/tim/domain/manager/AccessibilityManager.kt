package it.tim.domain.manager

interface AccessibilityManager {

    /**
     * Downloads the accessibility strings and stores them locally.
     *
     * Failures of the download or of the storing are logged.
     */
    suspend fun initialize()

    /**
     * Returns null when no string is stored under the key.
     */
    fun getString(key: String, vararg parameters: Any): String?

    fun getRawString(key: String): String?

    /** The stored string under key, as a label or a content description; null when absent. */
    fun getLabel(key: String): String? = getRawString(key)

    fun getDescription(key: String): String? = getRawString(key)
}
