package it.tim.domain.repositories

import it.tim.domain.exceptions.TokenMigrationException
import it.tim.domain.models.migration.TokenMigrationResult

/**
 * Moves a legacy (CA MAS) session to the app's own OAuth tokens.
 */
interface MigrationTokenRepository {

    @Throws(TokenMigrationException::class, InterruptedException::class)
    fun migrateToken(): TokenMigrationResult

    fun isMigrationPending(): Boolean
}
