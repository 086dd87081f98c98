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
}
