package it.tim.domain.models.migration

/**
 * Tokens obtained for a migrated legacy session; expiration is an absolute time in milliseconds.
 */
data class TokenMigrationResult(
    val username: String?,
    val accessToken: String,
    val refreshToken: String,
    val expiration: Long,
    val migrationStatus: MigrationStatus,
    val scopes: List<String>?
)

enum class MigrationStatus {
    MIGRATED
}
